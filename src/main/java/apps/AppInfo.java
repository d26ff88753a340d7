package apps;

import java.util.List;

/**
 * One launcher item: an app ("ICON") or a folder of apps ("FOLDER").
 */
public class AppInfo {
    /** packageName/activityName, or null for an item that points at no activity. */
    public String component;
    public String packageName;
    public String activityName;
    public String title;
    public String type = "ICON";
    public int position;
    public List<AppInfo> children;

    /** The key of AppCache.iconCache, in the form of ShortcutItem.getComponentName(). */
    public String getKey() {
        return packageName + "/" + activityName;
    }
}
