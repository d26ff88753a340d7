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

import org.robolectric.shadows.ShadowPackageManager;

/** Sets the emulated device's state: installed apps and the battery. */
public class Device {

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
        activity.applicationInfo = info.applicationInfo;
        packageManager.installPackage(info);
        packageManager.addOrUpdateActivity(activity);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        packageManager.addIntentFilterForActivity(component, filter);
    }

    public static void installApps(Context context, int count) {
        for (int n = 1; n <= count; n++) installApp(context, n);
    }

    /** Sends the sticky battery broadcast. */
    public static void setBattery(Context context, int level, boolean charging) {
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED);
        battery.putExtra(BatteryManager.EXTRA_LEVEL, level);
        battery.putExtra(BatteryManager.EXTRA_SCALE, 100);
        battery.putExtra(BatteryManager.EXTRA_STATUS,
                charging ? BatteryManager.BATTERY_STATUS_CHARGING : BatteryManager.BATTERY_STATUS_DISCHARGING);
        context.sendStickyBroadcast(battery);
    }
}
