/*
 * Puts the Robolectric device into a known state and starts the Launcher for tests. start resets
 * static caches, then installs apps and sends the battery broadcast before the activity is built,
 * so both are there when the activity first reads them. It then waits through await until the home
 * widgets and the page builder's second ring exist. await and idle drive the main looper by hand,
 * advancing its simulated clock.
 */
package com.lw.eyecatching2.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.BatteryManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;

import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import appdata.AppDataSource;
import common.AppCache;
import ui.player.PlayerFragment;

/** Sets the emulated device's state (installed apps, the battery) and starts the Launcher. */
public class Device {

    /**
     * Clears the launcher's static state left by an earlier test, installs count apps, sets the
     * battery to 50 % discharging, and starts the Launcher with its pages built.
     */
    public static ActivityController<Launcher> start(int count) {
        AppCache.apps = null;
        AppCache.iconCache.clear();
        AppCache.shortcuts = null;
        AppCache.playerVisible = false;
        AppCache.skipPackageUpdate = Boolean.FALSE;
        AppDataSource.getInstance().apps = new ArrayList<>();
        PlayerFragment.isResumed = false;
        Context context = RuntimeEnvironment.getApplication();
        installApps(context, count);
        setBattery(context, 50, false);
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class).setup();
        // A set secondRing is used here as the sign that the home page's rings are built. That may
        // happen only after setup returns, hence the wait.
        await(() -> Launcher.homeWidgets.batteryView != null && ((app.launcher.ui.LauncherPageBuilder) Launcher.pageBuilder).secondRing != null);
        return controller;
    }

    /** Runs the main looper, letting background tasks finish, until the condition holds. */
    public static void await(BooleanSupplier condition) {
        // Polls up to 200 times, sleeping 10 ms of real time between passes and idling a simulated
        // second each pass, so background threads have time to post their results.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // One last idle and check after the loop, so a condition met on the final pass still
        // counts. If it still fails, the test stops with an AssertionError instead of going on
        // with a half-built launcher.
        idle();
        if (!condition.getAsBoolean()) throw new AssertionError("condition not reached");
    }

    /** Runs what the main looper has due in the next second. */
    public static void idle() {
        // idleFor advances the simulated clock by one second and runs every task due by then,
        // delayed posts included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Installs a launchable app com.example.appN with one activity, titled "App N". */
    public static void installApp(Context context, int n) {
        ShadowPackageManager packageManager = shadowOf(context.getPackageManager());
        String packageName = "com.example.app" + n;
        ComponentName component = new ComponentName(packageName, packageName + ".Main");
        ActivityInfo activity = new ActivityInfo();
        activity.packageName = packageName;
        activity.name = component.getClassName();
        activity.nonLocalizedLabel = "App " + n;
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = "App " + n;
        // The activity shares the package's ApplicationInfo, so both report the same package name
        // and label.
        activity.applicationInfo = info.applicationInfo;
        packageManager.installPackage(info);
        packageManager.addOrUpdateActivity(activity);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        // The MAIN action with the LAUNCHER category is what lets a query for launcher activities
        // find this one.
        packageManager.addIntentFilterForActivity(component, filter);
    }

    public static void installApps(Context context, int count) {
        // Numbers start at 1, so count 8 installs com.example.app1 to com.example.app8.
        for (int n = 1; n <= count; n++) installApp(context, n);
    }

    /** Sends the sticky battery broadcast. */
    public static void setBattery(Context context, int level, boolean charging) {
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED);
        battery.putExtra(BatteryManager.EXTRA_LEVEL, level);
        battery.putExtra(BatteryManager.EXTRA_SCALE, 100);
        battery.putExtra(BatteryManager.EXTRA_STATUS,
                charging ? BatteryManager.BATTERY_STATUS_CHARGING : BatteryManager.BATTERY_STATUS_DISCHARGING);
        // Sticky, so a receiver registered later, as when the Launcher starts, still receives the
        // last state. Level 50 on scale 100 is half charge.
        context.sendStickyBroadcast(battery);
    }
}
