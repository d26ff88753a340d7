/*
 * Callbacks a badge holder implements: set its icon, title and apps, bind one app with item
 * options, and report badge count and selection mode.
 */
package app.listener;

import android.graphics.drawable.Drawable;

import common.ItemOptions;
import apps.AppInfo;

import java.util.List;

public interface BadgeListener {
    void setIcon(Drawable icon);

    void setTitle(String title);

    void setItems(List<AppInfo> appInfos);

    void bindItem(ItemOptions itemOptions, AppInfo appInfo);

    void setBadgeCount(int count);

    int getIconBadgeCount();

    boolean isSelectionMode();
}
