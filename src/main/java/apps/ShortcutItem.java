package apps;

import android.graphics.drawable.Drawable;

/** One decoded entry of the stored shortcut list. */
public class ShortcutItem {
    public String packageName;
    public String title;
    public String activityName;
    public Drawable icon;

    /** packageName/activityName, the key format of AppInfo.getKey(). */
    public String getComponentName() {
        return packageName + "/" + activityName;
    }
}
