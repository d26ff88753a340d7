package common;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import apps.AppInfo;
import core.LauncherSettings;
import apps.ShortcutItem;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * State shared by the pages and widgets of the running launcher.
 */
public class AppCache {
    public static List<AppInfo> apps;
    /** Icons keyed by AppInfo.getKey(), the same key as ShortcutItem.getComponentName(). */
    public static Map<String, Drawable> iconCache = new ConcurrentHashMap<>();
    public static List<ShortcutItem> shortcuts;
    /** True while the music player page is the one in view. */
    public static boolean playerVisible;
    /** Set to skip one replay of a pending package removal on resume. */
    public static Boolean skipPackageUpdate = Boolean.FALSE;
    public static ViewGroup dialogLayer;
    public static LauncherSettings settings;
}
