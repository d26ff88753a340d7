package com.lw.eyecatching2.launcher;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.AlarmClock;
import android.provider.Settings;
import android.view.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPackageManager;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.*;

import app.battery.*;
import app.launcher.ui.LauncherPageBuilder;
import appdata.AppDataSource;
import apps.AppInfo;
import common.AppCache;
import widget.PageIndicatorView;

/** The Launcher's home page (page 1): its widgets, its app rings and their touches. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class HomePageTest {
    static final String POWER_USAGE = "android.intent.action.POWER_USAGE_SUMMARY";
    final android.app.Application app = RuntimeEnvironment.getApplication();

    /** Page 1 holds the widgets and, in the rings, the first eight apps sorted by title. */
    @Test
    public void homePageShowsWidgetsAndFirstEightAppsByTitle() throws Exception {
        addApp("com.example.zoo", "Aardvark", Intent.ACTION_MAIN, Intent.CATEGORY_LAUNCHER);
        Launcher launcher = Device.start(9).get();
        View page = launcher.findViewById(R.id.page1);
        assertTrue(all(page, View.class).containsAll(Arrays.asList(Launcher.homeWidgets.batteryView,
                Launcher.homeWidgets.calendarView, Launcher.homeWidgets.clockView,
                builder().centerLabel, builder().settingsButtonLayout)));
        assertEquals(1, all(page, PageIndicatorView.class).size());
        // Sorted: Aardvark, App 1 .. App 9; the rings hold slots 1, 0, 2, 3, then 4 to 7.
        assertEquals(Arrays.asList("App 1", "Aardvark", "App 2", "App 3", "App 4", "App 5", "App 6", "App 7"), titles(page));
    }

    /** A list held by AppDataSource fills the rings, not the PackageManager. */
    @Test
    public void storedAppListFillsTheRings() {
        Device.start(8);
        List<AppInfo> stored = new ArrayList<>(AppCache.apps.subList(0, 8));
        Collections.reverse(stored); // App 8 .. App 1, unlike the PackageManager path
        AppDataSource.getInstance().apps = stored;
        AppCache.apps = null;
        LauncherPageBuilder builder = builder();
        builder.secondRing = null;
        builder.createPageView(null);
        Device.await(() -> builder.secondRing != null);
        assertEquals(Arrays.asList("App 7", "App 8", "App 6", "App 5", "App 4", "App 3", "App 2", "App 1"), titles(builder.rootLayout));
    }

    /** A tap on a ring slot launches its app; the centre button opens the settings. */
    @Test
    public void slotTapLaunchesItsAppAndCentreOpensSettings() {
        Launcher launcher = Device.start(8).get();
        for (AppIconView slot : all(launcher.findViewById(R.id.page1), AppIconView.class)) {
            slot.performClick();
            String name = slot.item.packageName;
            assertEquals(new ComponentName(name, name + ".Main"), launched().getComponent());
        }
        builder().settingsButtonLayout.performClick();
        assertEquals(Settings.ACTION_SETTINGS, launched().getAction());
    }

    /** The battery widget follows the battery broadcast, in the page's typeface; a tap opens power usage. */
    @Test
    public void batteryWidgetFollowsBroadcastAndTapOpensPowerUsage() throws Exception {
        Launcher launcher = Device.start(8).get();
        BatteryView battery = Launcher.homeWidgets.batteryView;
        draw(launcher);
        assertSame(Typeface.SANS_SERIF, battery.textPaint.getTypeface());
        battery.icon = null;
        Device.setBattery(app, 80, true);
        Device.idle();
        assertEquals(80, battery.batteryLevel);
        assertEquals("Charging", battery.statusText);
        assertNotNull(battery.icon);
        battery.icon = null;
        Device.setBattery(app, 30, false);
        Device.idle();
        assertEquals(30, battery.batteryLevel);
        assertEquals("Discharging", battery.statusText);
        assertNotNull(battery.icon);
        addHandler(POWER_USAGE);
        tap(battery, 100, 100);
        assertEquals(POWER_USAGE, launched().getAction());
    }

    /** Only a tap in the upper-left area opens power usage, if it resolves. */
    @Test
    public void batteryTapRules() throws Exception {
        Device.start(8);
        BatteryView battery = Launcher.homeWidgets.batteryView; // 827 x 551: area x < 661, y < 275
        tap(battery, 100, 100);
        assertNull(launched());
        addHandler(POWER_USAGE);
        tap(battery, 700, 100);
        tap(battery, 100, 300);
        drag(battery, 100, 100);
        longPress(battery, 100, 100);
        touch(battery, 100, 100, 190, 100);
        assertNull(launched());
        tap(battery, 600, 250);
        assertEquals(POWER_USAGE, launched().getAction());
    }

    /** The calendar shows today, refills on a date change; a tap opens the calendar app. */
    @Test
    public void calendarShowsTodayAndTapOpensCalendarApp() throws Exception {
        Device.start(8);
        CalendarWidget calendar = (CalendarWidget) Launcher.homeWidgets.calendarView;
        assertToday(calendar);
        calendar.dayText = calendar.weekdayText = calendar.yearText = "";
        broadcast(Intent.ACTION_DATE_CHANGED);
        assertToday(calendar);
        addApp("com.android.calendar", "Calendar", Intent.ACTION_MAIN, Intent.CATEGORY_LAUNCHER);
        tap(calendar, 300, 400);
        assertEquals("com.android.calendar", launched().getComponent().getPackageName());
    }

    /** The calendar app opens only on a tap in one of two regions, if installed. */
    @Test
    public void calendarTapRules() throws Exception {
        Device.start(8);
        CalendarWidget calendar = (CalendarWidget) Launcher.homeWidgets.calendarView; // 990 x 495
        tap(calendar, 300, 400);
        assertNull(launched());
        addApp("com.android.calendar", "Calendar", Intent.ACTION_MAIN, Intent.CATEGORY_LAUNCHER);
        tap(calendar, 200, 400);
        tap(calendar, 300, 200);
        tap(calendar, 800, 50);
        drag(calendar, 300, 400);
        longPress(calendar, 300, 400);
        assertNull(launched());
        tap(calendar, 480, 260); // first region: x in (247, 495), y in (247, 495)
        assertNotNull(launched());
        tap(calendar, 800, 100); // second region: x in (660, 990), y in (82, 495)
        assertNotNull(launched());
    }

    /** The hands follow the time, redrawn each second; a tap opens the clock app. */
    @Test
    public void analogClockShowsTimeRedrawsAndTapOpensClock() throws Exception {
        Launcher launcher = Device.start(8).get();
        AnalogClockView clock = builder().centerLabel;
        draw(launcher);
        float[] degrees = clock.getSecondsInDegree();
        Calendar now = Calendar.getInstance();
        now.setTime(clock.now);
        int h = now.get(Calendar.HOUR), m = now.get(Calendar.MINUTE), s = now.get(Calendar.SECOND);
        assertEquals(s * 6, degrees[0], 0.01);
        assertEquals(m * 6 + s * 0.1f, degrees[1], 0.01);
        assertEquals(h * 30 + m * 0.5f, degrees[2] % 360, 0.01);
        for (int i = 0; i < 2; i++) {
            assertFalse(clock.isDirty());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
            assertTrue(clock.isDirty());
            draw(launcher);
        }
        addHandler(AlarmClock.ACTION_SHOW_ALARMS);
        tap(clock, 200, 200);
        assertEquals(AlarmClock.ACTION_SHOW_ALARMS, launched().getAction());
        // At twelve each hand points up from the centre and its tail down.
        clock.secondFormat = clock.minuteFormat = clock.hourFormat = new SimpleDateFormat("'0'");
        List<Boolean> up = new ArrayList<>();
        clock.onDraw(new Canvas() {
            @Override
            public void drawLine(float x0, float y0, float x1, float y1, Paint paint) {
                up.add(y1 < y0);
            }
        });
        assertEquals(Arrays.asList(true, false, true, false, true, false), up);
    }

    /** A tap in the centre square opens the clock app; a long press opens settings. */
    @Test
    public void analogClockTouchRules() throws Exception {
        Launcher launcher = Device.start(8).get();
        AnalogClockView clock = builder().centerLabel; // 400 x 400: centre square (54, 346)
        draw(launcher);
        addHandler(AlarmClock.ACTION_SHOW_ALARMS);
        tap(clock, 40, 200);
        tap(clock, 200, 360);
        drag(clock, 200, 200);
        assertNull(launched());
        longPress(clock, 200, 200);
        assertEquals(Settings.ACTION_SETTINGS, launched().getAction());
        assertNull(launched());
        tap(clock, 340, 60);
        assertEquals(AlarmClock.ACTION_SHOW_ALARMS, launched().getAction());
    }

    /** A time tick shows the time per the 12/24 hour setting; a tap opens the clock app. */
    @Test
    public void digitalClockFollowsHourSettingAndTapOpensClock() throws Exception {
        Device.start(8);
        DigitalClockView clock = (DigitalClockView) Launcher.homeWidgets.clockView;
        long before = tick("24");
        assertTime(before, "HH", clock.hourText);
        assertTime(before, "mm", clock.minuteText);
        assertEquals("", clock.amPmText);
        before = tick("12");
        assertTime(before, "hh", clock.hourText);
        assertTime(before, "a", clock.amPmText);
        addHandler(AlarmClock.ACTION_SHOW_ALARMS);
        tap(clock, 135, 45);
        assertEquals(AlarmClock.ACTION_SHOW_ALARMS, launched().getAction());
    }

    /** The digital clock opens the clock app only on a tap, if one resolves. */
    @Test
    public void digitalClockTouchRules() throws Exception {
        Device.start(8);
        DigitalClockView clock = (DigitalClockView) Launcher.homeWidgets.clockView; // 270 x 90
        tap(clock, 135, 45);
        assertNull(launched());
        addHandler(AlarmClock.ACTION_SHOW_ALARMS);
        drag(clock, 135, 45);
        longPress(clock, 135, 45);
        touch(clock, 20, 45, 110, 45);
        assertNull(launched());
    }

    static LauncherPageBuilder builder() {
        return (LauncherPageBuilder) Launcher.pageBuilder;
    }

    static <T> List<T> all(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(view)) found.add(type.cast(view));
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found.addAll(all(((ViewGroup) view).getChildAt(i), type));
        }
        return found;
    }

    static List<String> titles(View page) {
        List<String> titles = new ArrayList<>();
        for (AppIconView slot : all(page, AppIconView.class)) titles.add(slot.item.title);
        return titles;
    }

    Intent launched() {
        return shadowOf(app).getNextStartedActivity();
    }

    void broadcast(String action) {
        app.sendBroadcast(new Intent(action));
        Device.idle();
    }

    /** Sets the 12/24 hour setting, sends a time tick; gives the time before. */
    long tick(String hours) {
        Settings.System.putString(app.getContentResolver(), Settings.System.TIME_12_24, hours);
        long before = System.currentTimeMillis();
        broadcast(Intent.ACTION_TIME_TICK);
        return before;
    }

    /** Draws the window as the screen does; the analog clock sizes itself in onDraw. */
    static void draw(Launcher launcher) {
        View decor = launcher.getWindow().getDecorView();
        decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    void addHandler(String action) throws Exception {
        addApp("com.example.handler", "Handler", action, Intent.CATEGORY_DEFAULT);
    }

    /** Installs an activity titled label handling action in category. */
    void addApp(String packageName, String label, String action, String category) throws Exception {
        ShadowPackageManager packageManager = shadowOf(app.getPackageManager());
        ComponentName activity = new ComponentName(packageName, packageName + ".Main");
        packageManager.addActivityIfNotPresent(activity).nonLocalizedLabel = label;
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(category);
        packageManager.addIntentFilterForActivity(activity, filter);
    }

    static void tap(View view, float x, float y) {
        touch(view, x, y, x, y);
    }

    static void touch(View view, float x, float y, float upX, float upY) {
        long down = SystemClock.uptimeMillis();
        send(view, down, MotionEvent.ACTION_DOWN, x, y);
        send(view, down, MotionEvent.ACTION_UP, upX, upY);
    }

    /** A 200 px drag, lifted back at its start. */
    static void drag(View view, float x, float y) {
        long down = SystemClock.uptimeMillis();
        send(view, down, MotionEvent.ACTION_DOWN, x, y);
        send(view, down, MotionEvent.ACTION_MOVE, x + 200, y);
        send(view, down, MotionEvent.ACTION_UP, x, y);
        Device.idle();
    }

    static void longPress(View view, float x, float y) {
        long down = SystemClock.uptimeMillis();
        send(view, down, MotionEvent.ACTION_DOWN, x, y);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        send(view, down, MotionEvent.ACTION_UP, x, y);
    }

    static void send(View view, long downTime, int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0));
    }

    static void assertToday(CalendarWidget calendar) {
        Date today = new Date();
        assertEquals(Arrays.asList(format(today, "dd"), format(today, "EEEE"), format(today, "yyyy")),
                Arrays.asList(calendar.dayText, calendar.weekdayText, calendar.yearText));
    }

    /** The time in pattern as of before or now, so a turning minute does not fail. */
    static void assertTime(long before, String pattern, String text) {
        String then = format(new Date(before), pattern);
        assertTrue(text, text.equals(then) || text.equals(format(new Date(), pattern)));
    }

    static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern).format(date);
    }
}
