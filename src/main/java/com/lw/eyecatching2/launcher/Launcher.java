/*
 * Runs the home screen as three fragment pages laid side by side in a HorizontalScrollView.
 * onCreate fills the shared statics in a set order: settings into AppCache, the registry, the
 * widgets holder and the page builder with its LayoutConfig. Only then does it inflate the pages
 * and register the time and battery receivers. Other classes steer the pager through the static
 * currentPage, showPage, handleSwipe and handleLongPress, which need pager set. The receivers push
 * time and battery changes into whatever HomeWidgets holds.
 */
package com.lw.eyecatching2.launcher;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

import app.battery.BatteryRefresher;
import app.battery.BatteryView;
import app.launcher.ui.LauncherPageBuilder;

import clock.TimeDisplay;
import clock.TimeListener;

import common.AppCache;
import common.LayoutBuilder;
import common.ViewUtils;

import core.LauncherSettings;
import core.LayoutConfig;
import core.ViewRegistry;

import ui.player.PlayerFragment;
import ui.player.PlayerState;
import ui.player.PlayerView;

/**
 * The home screen: the app list (page 0), the home widgets (page 1) and the music player (page
 * 2) side by side in a horizontal pager, with a dialog layer above them.
 */
public class Launcher extends Activity {
    public static final int PAGE_COUNT = 3;
    /**
     * Index is the page number, so its length must equal PAGE_COUNT.
     */
    public static final int[] PAGE_IDS = {R.id.page0, R.id.page1, R.id.page2};

    public static ViewRegistry viewRegistry;
    public static LayoutBuilder pageBuilder;
    public static HomeWidgets homeWidgets;
    /**
     * Null until onCreate inflates the layout; the static page helpers fail before then.
     */
    public static HorizontalScrollView pager;

    public LauncherSettings settings;

    /** The widgets of the home page that the Launcher keeps current. */
    public static class HomeWidgets {
        public BatteryView batteryView;
        public TimeListener calendarView;
        public TimeDisplay clockView;

        public void addThemedView(View view) {
            viewRegistry.register(view);
        }
    }

    public final BroadcastReceiver timeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (homeWidgets.clockView != null) homeWidgets.clockView.scheduleTimeUpdate();
            // The clock updates on all four registered actions. The calendar skips minute ticks
            // and updates only on time, date or timezone changes.
            if (homeWidgets.calendarView != null && !Intent.ACTION_TIME_TICK.equals(intent.getAction())) {
                homeWidgets.calendarView.startClock();
            }
        }
    };

    public final BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The refresh runs at once on the broadcast, not on another thread.
            if (homeWidgets.batteryView != null) new BatteryRefresher(homeWidgets.batteryView).run();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settings = new LauncherSettings(this);
        // Set before any page is built, so PackageMonitor can hand it to the app loader.
        AppCache.settings = settings;
        viewRegistry = new ViewRegistry();
        homeWidgets = new HomeWidgets();

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        LayoutConfig config = new LayoutConfig();
        config.pageWidth = metrics.widthPixels;
        config.pageHeight = metrics.heightPixels;
        // E.g. a 1080 px wide screen gives 20 px spacing.
        config.itemSpacing = metrics.widthPixels / 54;
        config.color = "00E5FF";
        config.typeface = Typeface.SANS_SERIF;
        config.iconStyle = "FFFFFF";
        config.playerView = new PlayerView(this);
        LauncherPageBuilder builder = new LauncherPageBuilder(this, this, settings);
        builder.config = config;
        builder.musicPlayer = new PlayerState();
        pageBuilder = builder;

        setContentView(R.layout.launcher);
        AppCache.dialogLayer = findViewById(R.id.dialog_layer);
        pager = findViewById(R.id.pager);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // Widths are set on every create, but fragments are added only on a fresh start, since
        // after a restore the FragmentManager re-creates them itself.
        for (int page = 0; page < PAGE_COUNT; page++) {
            findViewById(PAGE_IDS[page]).getLayoutParams().width = config.pageWidth;
            if (savedInstanceState == null) transaction.add(PAGE_IDS[page], PlayerFragment.newInstance(page));
        }
        // The commit runs later, so page() can still return null at first, which is why its
        // callers check for null.
        transaction.commit();

        // The flag is true whenever the scroll position rounds to page 2.
        pager.setOnScrollChangeListener((v, x, y, oldX, oldY) -> AppCache.playerVisible = currentPage() == 2);
        pager.setOnTouchListener((v, event) -> {
            // Returning false leaves the touch to the scroll view; on release the pager snaps to a
            // page.
            if (event.getAction() == MotionEvent.ACTION_UP) handleSwipe();
            return false;
        });
        // The pager opens on the home page once it has a size.
        pager.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int l, int t, int r, int b, int oldL, int oldT, int oldR, int oldB) {
                // Removed first so later layouts do not jump back to the home page.
                v.removeOnLayoutChangeListener(this);
                showPage(1);
            }
        });

        IntentFilter timeFilter = new IntentFilter(Intent.ACTION_TIME_TICK);
        timeFilter.addAction(Intent.ACTION_TIME_CHANGED);
        timeFilter.addAction(Intent.ACTION_DATE_CHANGED);
        timeFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        registerReceiver(timeReceiver, timeFilter);
        // Battery broadcasts are sticky, so the last one arrives as soon as the receiver
        // registers.
        registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(timeReceiver);
        unregisterReceiver(batteryReceiver);
        super.onDestroy();
    }

    /** The page in view, by the pager's scroll position. */
    public static int currentPage() {
        // Rounds scrollX over the width, e.g. width 1080 and scrollX 1600 gives 1.48, so page 1;
        // scrollX 1700 gives page 2. A width of 0 before layout reads as page 1.
        return pager.getWidth() == 0 ? 1 : Math.round((float) pager.getScrollX() / pager.getWidth());
    }

    public static void showPage(int page) {
        // Jumps with no animation to page times the pager width.
        pager.scrollTo(page * pager.getWidth(), 0);
    }

    /** The swipe hook: the pager settles on the page nearest its scroll position. */
    public static void handleSwipe() {
        // Posted, so it runs after the current touch event has been handled.
        pager.post(() -> showPage(currentPage()));
    }

    /** The long-press hook: opens the settings, as the settings button does. */
    public static void handleLongPress() {
        ViewUtils.openSettings(pager.getContext());
    }

    public PlayerFragment page(int page) {
        // Assumes every page container holds a PlayerFragment.
        return (PlayerFragment) getFragmentManager().findFragmentById(PAGE_IDS[page]);
    }

    @Override
    public void onBackPressed() {
        for (int page = 0; page < PAGE_COUNT; page++) {
            // Pages are asked in order 0 to 2; the first that handles Back ends the loop, and only
            // if none does does the Activity handle it.
            if (page(page) != null && page(page).onBackPressed()) return;
        }
        super.onBackPressed();
    }

    /** A Home press while the launcher already shows goes to the pages' consumeBack. */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only a Home intent without FLAG_ACTIVITY_BROUGHT_TO_FRONT is passed on; the pages are
        // asked in order and the first to consume it stops the loop.
        if (intent.hasCategory(Intent.CATEGORY_HOME) && (intent.getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) == 0) {
            for (int page = 0; page < PAGE_COUNT; page++) {
                if (page(page) != null && page(page).consumeBack()) return;
            }
        }
    }
}
