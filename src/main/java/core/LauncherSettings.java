/*
 * Keeps the launcher's preferences in a private SharedPreferences file. Boolean settings are
 * looked up by string-resource key names, such as the package-removed flag. As a PageCallbacks it
 * stores the encoded shortcut list that AppListLoader writes.
 */
package core;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.lw.eyecatching2.launcher.R;

import common.PageCallbacks;

/**
 * The launcher's preferences: the pending package flags and the encoded shortcut list.
 */
public class LauncherSettings implements PageCallbacks {
    public static final String KEY_ICON_ENCODE_INFO = "icon_encode_info";

    public final Context context;
    public final SharedPreferences preferences;
    /** The settings dialog, shown again when a folder-list dialog above it closes. */
    public View dialogContainer;

    public LauncherSettings(Context context) {
        this.context = context;
        // Each instance opens the same named file, so all of them share values.
        this.preferences = context.getSharedPreferences("launcher", Context.MODE_PRIVATE);
    }

    public boolean getBoolean(int keyRes, boolean defaultValue) {
        return preferences.getBoolean(context.getString(keyRes), defaultValue);
    }

    public void putBoolean(int keyRes, boolean value) {
        // apply writes to disk in the background; reads in this process see the value at once.
        preferences.edit().putBoolean(context.getString(keyRes), value).apply();
    }

    public void setPackageRemoved(boolean removed) {
        putBoolean(R.string.pref_key__is_package_removed, removed);
    }

    @Override
    public String getIconEncodeInfo() {
        // Null until a shortcut list has first been stored.
        return preferences.getString(KEY_ICON_ENCODE_INFO, null);
    }

    @Override
    public void setIconEncodeInfo(String info) {
        preferences.edit().putString(KEY_ICON_ENCODE_INFO, info).apply();
    }
}
