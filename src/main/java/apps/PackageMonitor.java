/*
 * Fills page 0's list with one tappable row per launchable app. update reloads the apps through
 * AppListLoader, which also refills AppCache.iconCache and AppDataSource and, given
 * AppCache.settings, rewrites the stored shortcut list. Each row is an IconBadgeView sized from
 * the LayoutConfig of Launcher.pageBuilder. That builder and its config must be in place before
 * init or update runs.
 */
package apps;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.battery.IconBadgeView;
import app.launcher.ui.LauncherPageBuilder;

import com.lw.eyecatching2.launcher.Launcher;
import com.lw.eyecatching2.launcher.R;

import common.AppCache;
import common.ItemOptions;
import common.ViewUtils;
import core.LayoutConfig;
import util.AppEntry;

/**
 * Page 0: one row per installed app, kept current as packages come and go.
 */
public class PackageMonitor {
    public final RelativeLayout rootLayout;
    public final Context context;
    public final Activity activity;

    public PackageMonitor(RelativeLayout rootLayout, Context context, Activity activity) {
        this.rootLayout = rootLayout;
        this.context = context;
        this.activity = activity;
    }

    public void init() {
        // A plain reload; icons already in the cache are kept.
        update(false);
    }

    /** Reloads the list from the PackageManager; after a removal the cached icons go too. */
    public void update(boolean removed) {
        if (removed) {
            // Every app still installed has its icon put back by the loader below, so only the
            // removed packages' icons are lost.
            AppCache.iconCache.clear();
        }
        // The cast holds because Launcher.onCreate sets pageBuilder to a LauncherPageBuilder with
        // its config.
        LayoutConfig config = ((LauncherPageBuilder) Launcher.pageBuilder).config;
        ItemOptions options = new ItemOptions();
        // Rows are a sixth of the page width tall, e.g. a 1080 px page gives 180 px rows.
        options.size = config.pageWidth / 6;
        options.iconColor = config.color;
        options.typeface = config.typeface;
        options.labelScale = config.labelSize;

        LinearLayout list = rootLayout.findViewById(R.id.app_list);
        // Without this, each update would add a second copy of every row.
        list.removeAllViews();
        // A null AppCache.settings makes the loader skip encoding the shortcut list.
        for (AppInfo app : new AppListLoader().loadApps(context, AppCache.settings)) {
            IconBadgeView row = new IconBadgeView(context, options, "LIST_TYPE", config.pageWidth);
            row.setLayoutParams(new LinearLayout.LayoutParams(config.pageWidth, options.size));
            row.setBackgroundColor(Color.TRANSPARENT);
            // This is the key the loader has just stored the icon under.
            row.icon = AppCache.iconCache.get(app.getKey());
            row.text = app.title;
            // The row launches by package only, so the package's launch intent decides the
            // activity, not app.activityName.
            row.setOnClickListener(v -> {
                AppEntry entry = new AppEntry();
                entry.packageName = app.packageName;
                ViewUtils.launchApp(context, activity, entry, null);
            });
            list.addView(row);
        }
    }

    /** Closes the player page that AppCache.playerVisible marks open, back to the home page. */
    public void dismiss() {
        // The pager's scroll listener also resets this flag from the page it lands on.
        AppCache.playerVisible = false;
        Launcher.showPage(1);
    }
}
