package apps;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import app.util.ShortcutUtils;
import appdata.AppDataSource;
import common.AppCache;
import common.PageCallbacks;

import java.util.ArrayList;
import java.util.List;

/** Reads the launchable activities from the PackageManager. */
public class AppListLoader {

    /**
     * The apps sorted by title, their icons put in AppCache.iconCache. The list is stored in
     * AppDataSource, and the first eight become the encoded shortcut list of callbacks.
     */
    public List<AppInfo> loadApps(Context context, PageCallbacks callbacks) {
        PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        List<AppInfo> apps = new ArrayList<>();
        for (ResolveInfo resolveInfo : packageManager.queryIntentActivities(intent, 0)) {
            AppInfo app = new AppInfo();
            app.packageName = resolveInfo.activityInfo.packageName;
            app.activityName = resolveInfo.activityInfo.name;
            app.title = resolveInfo.loadLabel(packageManager).toString();
            app.component = app.getKey();
            AppCache.iconCache.put(app.getKey(), resolveInfo.loadIcon(packageManager));
            apps.add(app);
        }
        apps.sort((a, b) -> a.title.compareToIgnoreCase(b.title));
        for (int i = 0; i < apps.size(); i++) {
            apps.get(i).position = i;
        }
        AppDataSource.getInstance().apps = apps;
        if (callbacks != null) {
            ShortcutUtils.encodeIcons(apps, callbacks);
        }
        return apps;
    }
}
