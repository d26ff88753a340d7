/*
 * Static helpers shared by the pages. They build and bind app and folder item views, launch apps,
 * and open the clock and the system settings. They also read the battery state from the sticky
 * battery broadcast.
 */
package common;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.BatteryManager;
import android.os.Bundle;
import android.provider.AlarmClock;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;

import app.battery.AppIconView;
import app.battery.FolderIconView;
import app.listener.BaseWidget;
import apps.AppInfo;
import util.AppEntry;

import java.util.List;
import java.util.Map;

public class ViewUtils {

    /** baseSp in pixels, grown by scalePercent percent; 0 keeps the base size. */
    public static float scaledTextSize(Context context, int baseSp, float scalePercent) {
        float size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, baseSp, context.getResources().getDisplayMetrics());
        // E.g. 14 sp at a text scale of 2 gives 28 px; a scalePercent of 50 makes that 28 × 150 /
        // 100 = 42 px, and a negative percent shrinks it.
        return size * (100 + scalePercent) / 100f;
    }

    /**
     * The icon of the activity from the PackageManager, or fallback when it is not installed. A
     * non-null cache keeps the icon under packageName/activityName.
     */
    public static Drawable getAppIcon(Context context, String packageName, String activityName, Drawable fallback, Map<String, Drawable> cache) {
        try {
            Drawable icon = context.getPackageManager().getActivityIcon(new ComponentName(packageName, activityName));
            // The key has the AppInfo.getKey() form, so lookups in AppCache.iconCache find it.
            if (cache != null) cache.put(packageName + "/" + activityName, icon);
            return icon;
        } catch (PackageManager.NameNotFoundException e) {
            // Only a missing package or activity falls back; the cache is left unchanged then.
            return fallback;
        }
    }

    /** Gives the view its title and folder children, and a tap that launches its app. */
    public static void applyItem(BaseWidget view, String component, String activityName, String packageName, String title,
                                 String type, int position, List<AppInfo> children, ItemOptions options) {
        view.setTitle(title);
        // The tag holds the item's position.
        view.setTag(position);
        // Folders get their children and no launch tap. A non-folder also gets no tap when
        // clickable is off or component is null.
        if ("FOLDER".equals(type)) {
            view.setItems(children);
        } else if (options.clickable && component != null) {
            view.setOnClickListener(v -> {
                AppEntry entry = new AppEntry();
                entry.packageName = packageName;
                // No activity is passed, so the launch starts from the view's context.
                launchApp(v.getContext(), null, entry, null);
            });
        }
    }

    /** An AppIconView for kind 1, else a FolderIconView, bound to the item. */
    public static View createAppView(Context context, Activity activity, AppInfo item, ItemOptions options, int kind, PageCallbacks callbacks) {
        // Any kind other than 1, 0 included, gives a folder view.
        BaseWidget view = kind == 1 ? new AppIconView(context, item, options) : new FolderIconView(context, item, options);
        view.setLayoutParams(new RelativeLayout.LayoutParams(options.size, options.size));
        view.bindItem(options, item);
        return view;
    }

    public static void launchApp(Context context, Activity activity, AppEntry entry, Bundle options) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(entry.packageName);
        // A package with no launch intent is silently skipped.
        if (intent == null) return;
        // Needed because the start may come from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        (activity != null ? activity : context).startActivity(intent, options);
    }

    /** Opens the clock app's alarms when one resolves. */
    public static void openClock(Context context) {
        Intent intent = new Intent(AlarmClock.ACTION_SHOW_ALARMS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The resolve check means a device with no clock app does nothing instead of throwing
        // ActivityNotFoundException.
        if (context.getPackageManager().resolveActivity(intent, 0) != null) {
            context.startActivity(intent);
        }
    }

    public static void openSettings(Context context) {
        context.startActivity(new Intent(Settings.ACTION_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** The last battery broadcast, kept sticky by the system. */
    public static Intent batteryStatus(Context context) {
        // A null receiver registers nothing and returns just the sticky intent, or null if none
        // has been sent.
        return context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    public static boolean isCharging(Context context) {
        Intent status = batteryStatus(context);
        // With no broadcast the state is -1, which counts as not charging.
        int state = status == null ? -1 : status.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        return state == BatteryManager.BATTERY_STATUS_CHARGING || state == BatteryManager.BATTERY_STATUS_FULL;
    }

    /** The battery level in percent, 0 before any battery broadcast. */
    public static float getBatteryLevel(Context context) {
        Intent status = batteryStatus(context);
        if (status == null) return 0f;
        int scale = status.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // Level over scale in percent, e.g. level 45 of scale 50 gives 90. A scale of 0 or below
        // is treated as 100.
        return status.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100f / (scale > 0 ? scale : 100);
    }
}
