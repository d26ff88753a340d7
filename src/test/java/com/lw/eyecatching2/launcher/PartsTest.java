/*
 * Robolectric tests, run with native graphics, for launcher pieces: shortcut encoding and decoding
 * through ShortcutUtils and LauncherSettings, system-property parsing helpers, theme-driven
 * overlay settings, and the drawing of icon, folder and decorative views. The static AppCache is
 * shared by every test, so setUp clears it first. The item() and cache() helpers agree on the key
 * "pkg/pkg.Main", so a cached icon is found by the item that names that package. draw() lays a
 * view out and renders it into a bitmap, and count() and texts() then inspect what was drawn.
 * failure() sets the shared property P and clears it again after each call.
 */
package com.lw.eyecatching2.launcher;

import static org.junit.Assert.*;

import android.app.Application;
import android.graphics.*;
import android.graphics.drawable.ColorDrawable;
import android.util.Base64;
import android.view.*;
import android.view.View.MeasureSpec;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.*;
import java.util.function.BiFunction;

import app.battery.*;
import app.elevation.ElevationOverlayConfig;
import app.listener.BaseWidget;
import app.tasks.*;
import app.util.ShortcutUtils;
import app.view.IconDrawView;
import apps.AppInfo;
import common.AppCache;
import common.ItemOptions;
import core.LauncherSettings;
import apps.ShortcutItem;
import views.LabelledView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PartsTest {
    /**
     * Name of the system property that failure() and the property tests set; it is cleared after
     * every use, so tests cannot see each other's values.
     */
    private static final String P = "parts.test";
    private Application app;
    private LauncherSettings settings;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Rebuilt for each test over the Robolectric application; the shortcut tests read and
        // write its stored icon info.
        settings = new LauncherSettings(app);
        // loadShortcuts reads AppCache.apps, appendIcons reads AppCache.shortcuts, and the icon
        // cache decides whether a view finds an icon, so leftovers from an earlier test would
        // change these results.
        AppCache.apps = null;
        AppCache.iconCache.clear();
        AppCache.shortcuts = null;
    }

    private static String entry(String pkg, String title, String activity) {
        // One stored record: the Base64 of the package bytes, then the title and the activity,
        // joined by "##" and ended by "//".
        return Base64.encodeToString(pkg.getBytes(), Base64.DEFAULT) + "##" + title + "##" + activity + "//";
    }

    private static AppInfo item(String pkg, String type) {
        AppInfo a = new AppInfo();
        a.packageName = pkg;
        a.activityName = pkg + ".Main";
        // The component comes from getKey(). The tests rely on that key equalling the
        // "pkg/pkg.Main" form that cache() uses, for example when they look up iconCache by
        // child.getKey().
        a.component = a.getKey();
        a.title = "T " + pkg;
        a.type = type;
        return a;
    }

    private static void cache(String pkg) {
        // A plain green drawable is enough, because the tests only check that an icon exists, its
        // identity or its bounds, never its look.
        AppCache.iconCache.put(pkg + "/" + pkg + ".Main", new ColorDrawable(Color.GREEN));
    }

    private static ItemOptions options() {
        ItemOptions o = new ItemOptions();
        // Size 100 matches the 100 by 100 layout that most draw calls use.
        o.size = 100;
        return o;
    }

    private List<BiFunction<AppInfo, ItemOptions, BaseWidget>> widgets() {
        // Each widget test loops over both constructors, so AppIconView and FolderIconView must
        // pass the same checks.
        return List.of((i, o) -> new AppIconView(app, i, o), (i, o) -> new FolderIconView(app, i, o));
    }

    /** Lays v out at w x h and draws it into a w x bitmapHeight bitmap. */
    private static Bitmap draw(View v, int w, int h, int bitmapHeight) {
        // EXACTLY specs force the measured size, and layout then fixes the bounds. The bitmap may
        // be taller than the view, for example 200 rows for a 100-row view, so that anything drawn
        // below the bounds, such as a label, is captured.
        v.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
        v.layout(0, 0, w, h);
        Bitmap b = Bitmap.createBitmap(w, bitmapHeight, Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b;
    }

    /** v in a layout at w x h, which draws it as a page does. */
    private static View inLayout(View v, int w, int h) {
        // The view is added with layout params of w by h, so it is measured and drawn as a child
        // rather than directly.
        FrameLayout layout = new FrameLayout(v.getContext());
        layout.addView(v, w, h);
        return layout;
    }

    /** The texts that v draws along paths, each with its text size. */
    private static List<String> texts(View v) {
        List<String> texts = new ArrayList<>();
        // This canvas subclass records each drawTextOnPath call instead of drawing it; other calls
        // still render into a throwaway 100 by 200 bitmap. Keeping the text size in each entry
        // lets a comparison catch a size change as well as a text change.
        v.draw(new Canvas(Bitmap.createBitmap(100, 200, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawTextOnPath(String text, Path path, float hOffset, float vOffset, Paint paint) {
                texts.add(text + " " + paint.getTextSize());
            }
        });
        return texts;
    }

    /** Visible pixels in the rectangle, only those of colour rgb unless rgb is -1. */
    private static int count(Bitmap b, int x0, int y0, int x1, int y1, int rgb) {
        int n = 0;
        for (int y = y0; y < y1; y++)
            for (int x = x0; x < x1; x++) {
                int p = b.getPixel(x, y);
                // Alpha 0 marks a pixel that was never drawn. The mask drops alpha before
                // comparing colours, so 0xFFFF0000 & 0xFFFFFF gives 0xFF0000 and matches red. Any
                // negative rgb, such as -1, counts every visible pixel.
                if (Color.alpha(p) != 0 && (rgb < 0 || (p & 0xFFFFFF) == rgb)) n++;
            }
        return n;
    }

    /** The IllegalStateException message of call with P set to value, or null. */
    private static String failure(String value, Runnable call) {
        System.setProperty(P, value);
        try {
            call.run();
            return null;
        } catch (IllegalStateException e) {
            // Only IllegalStateException is caught; any other exception escapes and fails the
            // test.
            return e.getMessage();
        } finally {
            // The property is cleared in finally, so a throwing call still leaves it unset.
            System.clearProperty(P);
        }
    }

    private static String failure(String value, long min, long max) {
        // Long overload with default 0; the default matters only when the property is absent,
        // which never happens through failure().
        return failure(value, () -> ShortcutUtils.getSystemLong(P, 0, min, max));
    }

    /** loadShortcuts decodes the stored list, the icon coming from the PackageManager. */
    @Test
    public void loadShortcutsDecodesStoredList() {
        Device.installApp(app, 1);
        // Decoding this record should yield com.example.app1, with an icon from the PackageManager
        // after installApp, since nothing is cached.
        settings.setIconEncodeInfo(entry("com.example.app1", "App 1", "com.example.app1.Main"));
        List<ShortcutItem> items = ShortcutUtils.loadShortcuts(app, settings);
        assertEquals(1, items.size());
        ShortcutItem s = items.get(0);
        // getComponentName joins package and activity with "/".
        assertEquals("com.example.app1/com.example.app1.Main App 1", s.getComponentName() + " " + s.title);
        assertNotNull(s.icon);
    }

    /** Entries with a blank field or not three fields are skipped; a cached icon wins. */
    @Test
    public void loadShortcutsSkipsBadEntriesAndPrefersCache() {
        cache("p.ok");
        // After "p.ok", the bad records are: a blank title, a blank activity, a blank package
        // field, an empty title between "####", only two fields, and a title holding "##" that
        // splits into four fields. Only p.ok survives, and it has a cached icon without being
        // installed.
        settings.setIconEncodeInfo(entry("p.ok", "Ok", "p.ok.Main") + entry("p.a", " ", "p.a.Main")
                + entry("p.b", "B", " ") + " ##C##p.c.Main//" + "cC5k####p.d.Main//" + "cC5k##D//"
                + entry("p.e", "E##x", "p.e.Main"));
        List<ShortcutItem> items = ShortcutUtils.loadShortcuts(app, settings);
        assertEquals(1, items.size());
        // assertSame proves that the cached instance itself is used, not a freshly loaded icon.
        assertSame(AppCache.iconCache.get("p.ok/p.ok.Main"), items.get(0).icon);
    }

    /** With nothing stored, up to eight valid ICON apps are encoded and stored once, even empty. */
    @Test
    public void loadShortcutsEncodesAppsOnce() {
        Device.installApp(app, 1);
        // A FOLDER item and a blank-titled ICON item come first, and neither may be taken. The ten
        // valid apps are com.example.app1 and p1 to p9. Taking eight gives com.example.app1 and p1
        // to p7, so index 7 is p7.
        List<AppInfo> apps = new ArrayList<>(List.of(item("p.folder", "FOLDER"), item("p.blank", "ICON")));
        apps.get(1).title = " ";
        for (int i = 0; i < 10; i++) apps.add(item(i == 0 ? "com.example.app1" : "p" + i, "ICON"));
        AppCache.apps = apps;
        List<ShortcutItem> items = ShortcutUtils.loadShortcuts(app, settings);
        assertEquals(8, items.size());
        assertEquals("com.example.app1", items.get(0).packageName);
        assertNotNull(items.get(0).icon);
        assertEquals("p7", items.get(7).packageName);
        // A different app list still yields p1 at index 1, so the second call decoded the stored
        // text instead of encoding again.
        AppCache.apps = List.of(item("q", "ICON"));
        assertEquals("p1", ShortcutUtils.loadShortcuts(app, settings).get(1).packageName);

        // With stored info cleared and only a folder offered, nothing qualifies, yet "" is stored.
        // Once restored, the valid apps are then ignored, because an empty stored string already
        // counts as stored.
        settings.setIconEncodeInfo(null);
        AppCache.apps = List.of(item("p.folder", "FOLDER"));
        assertTrue(ShortcutUtils.loadShortcuts(app, settings).isEmpty());
        assertEquals("", settings.getIconEncodeInfo());
        AppCache.apps = apps;
        assertTrue(ShortcutUtils.loadShortcuts(app, settings).isEmpty());
    }

    /** appendIcons skips existing and excluded names, records appended ones, stops at eight. */
    @Test
    public void appendIconsSkipsAndCapsAtEight() {
        // Ten shortcuts whose keys are "pN/AN" for N from 0 to 9.
        AppCache.shortcuts = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            ShortcutItem s = new ShortcutItem();
            s.packageName = "p" + i; s.title = "T" + i; s.activityName = "A" + i;
            AppCache.shortcuts.add(s);
        }
        HashSet<String> existing = new HashSet<>(List.of("p0/A0"));
        StringBuilder b = new StringBuilder();
        // p0 is already present and p1 is excluded, so p2 to p8 are appended. That takes existing
        // from 1 to 8 entries, where the cap stops before p9.
        ShortcutUtils.appendIcons(existing, b, new HashSet<>(List.of("p1/A1")));
        String s = b.toString();
        assertFalse(s.contains("##T0##") || s.contains("##T1##") || s.contains("##T9##"));
        assertTrue(s.contains("##T2##A2//") && s.contains("##T8##A8//"));
        assertEquals(8, existing.size());
        assertTrue(existing.contains("p8/A8"));

        b.setLength(0);
        // existing already holds eight names, so nothing is appended.
        ShortcutUtils.appendIcons(existing, b, null);
        assertEquals("", b.toString());

        // Seven unrelated names leave room for one: p0 is appended and the loop stops. Splitting
        // on "//" gives one piece, because the trailing empty string is dropped.
        ShortcutUtils.appendIcons(new HashSet<>(List.of("a", "b", "c", "d", "e", "f", "g")), b, null);
        assertEquals(1, b.toString().split("//").length);
        assertTrue(b.toString().contains("##T0##A0//"));
    }

    /** isEnabled treats a missing key as enabled, else follows the key. */
    @Test
    public void isEnabledFollowsKey() {
        // A fresh Settings has no entry for the key.
        Settings s = new Settings();
        assertTrue(ShortcutUtils.isEnabled(s));
        s.getValues().put(SettingKey.Key.INSTANCE, new SettingKey(false));
        assertFalse(ShortcutUtils.isEnabled(s));
        s.getValues().put(SettingKey.Key.INSTANCE, new SettingKey(true));
        assertTrue(ShortcutUtils.isEnabled(s));
    }

    /** getSystemLong/getSystemInt give the default when absent, else the parsed value. */
    @Test
    public void systemPropertiesRead() {
        // An absent property returns the default without being checked against the range. The int
        // overload's last two arguments are flags and a final argument that is null here.
        assertEquals(5L, ShortcutUtils.getSystemLong("parts.absent", 5, 1, 10));
        assertEquals(7, ShortcutUtils.getSystemInt("parts.absent", 7, 1, 10, 0, null));
        System.setProperty(P, "-42");
        assertEquals(-42, ShortcutUtils.getSystemInt(P, 0, -100, 100, 0, null));
        System.clearProperty(P);
    }

    /** Text that is not a decimal long, overflow included, is "unrecognized". */
    @Test
    public void systemPropertyUnrecognized() {
        // Besides non-numeric text and lone signs, the list includes one past Long.MAX_VALUE and
        // one below Long.MIN_VALUE.
        for (String bad : new String[]{"abc", "", "-", "+", "9223372036854775808", "-9223372036854775809"}) {
            String msg = failure(bad, Long.MIN_VALUE, Long.MAX_VALUE);
            assertTrue(bad + ": " + msg, msg != null && msg.contains("has unrecognized value"));
        }
        // The exact long limits parse without error.
        assertNull(failure("9223372036854775807", Long.MIN_VALUE, Long.MAX_VALUE));
        assertNull(failure("-9223372036854775808", Long.MIN_VALUE, Long.MAX_VALUE));
    }

    /** Values outside the range throw; the int overload's bits 4 and 8 set the bounds. */
    @Test
    public void systemPropertyRange() {
        // 0 and 11 fall just outside 1..10, while 10 is accepted, so both bounds are inclusive.
        assertTrue(failure("0", 1, 10).contains("should be in range"));
        assertTrue(failure("11", 1, 10).contains("should be in range"));
        assertNull(failure("10", 1, 10));
        // With flags 0, the value 0 passes at min 0. Flag 4 raises the lower bound to 1, so 0
        // fails with "range 1..10". With flag 8, Integer.MAX_VALUE passes although max is 10.
        assertNull(failure("0", () -> ShortcutUtils.getSystemInt(P, 3, 0, 10, 0, null)));
        assertTrue(failure("0", () -> ShortcutUtils.getSystemInt(P, 3, 0, 10, 4, null)).contains("range 1..10"));
        assertNull(failure("2147483647", () -> ShortcutUtils.getSystemInt(P, 3, 0, 10, 8, null)));
    }

    /** checkRadix accepts 2..36 only. */
    @Test
    public void checkRadixBounds() {
        // The sum 38 expects each call to return its own argument.
        assertEquals(2 + 36, ShortcutUtils.checkRadix(2) + ShortcutUtils.checkRadix(36));
        // 1 and 37 are the first values outside 2..36 on each side.
        for (int bad : new int[]{1, 37})
            assertTrue(assertThrows(IllegalArgumentException.class, () -> ShortcutUtils.checkRadix(bad)).getMessage().contains("2..36"));
    }

    /** equalsChar folds case only when asked, including the second lower-case step. */
    @Test
    public void equalsCharIgnoreCase() {
        // The same letter in two cases differs unless ignoreCase is set, and different letters
        // never match.
        assertFalse(ShortcutUtils.equalsChar('a', 'A', false));
        assertTrue(ShortcutUtils.equalsChar('a', 'A', true));
        assertFalse(ShortcutUtils.equalsChar('a', 'b', true));
        assertTrue(ShortcutUtils.equalsChar('\u03F4', '\u03B8', true));
    }

    /** ElevationOverlayConfig reads the manifest theme's overlay attributes, else false and 0. */
    @Test
    public void elevationConfigReadsTheme() {
        // Uses the theme that the application's manifest declares; the expected colours are that
        // theme's overlay attributes.
        ElevationOverlayConfig c = new ElevationOverlayConfig(new ContextThemeWrapper(app, app.getApplicationInfo().theme));
        assertTrue(c.overlayEnabled);
        assertArrayEquals(new int[]{0xFFFFFFFF, 0xFF00E5FF, 0xFF121212}, new int[]{c.overlayColor, c.accentColor, c.surfaceColor});
        // The platform Material theme lacks these attributes, so the defaults apply; new int[3]
        // holds three zeros.
        c = new ElevationOverlayConfig(new ContextThemeWrapper(app, android.R.style.Theme_Material));
        assertFalse(c.overlayEnabled);
        assertArrayEquals(new int[3], new int[]{c.overlayColor, c.accentColor, c.surfaceColor});
    }

    /** An app item's view loads its icon from the cache or the PackageManager. */
    @Test
    public void itemViewsLoadIcon() {
        Device.installApp(app, 1);
        cache("p.cached");
        for (BiFunction<AppInfo, ItemOptions, BaseWidget> w : widgets()) {
            // isSelectionMode serves as the "icon found" signal: true for the installed app and
            // the cached one, false for p.gone, which is neither.
            assertTrue(w.apply(item("com.example.app1", "ICON"), options()).isSelectionMode());
            assertTrue(w.apply(item("p.cached", "ICON"), options()).isSelectionMode());
            assertFalse(w.apply(item("p.gone", "ICON"), options()).isSelectionMode());
        }
    }

    /** A folder is ready only when each of its first min(n,4) slots has an icon. */
    @Test
    public void folderViewsReadiness() {
        // f0 to f3 are cached, and "gone" never is.
        for (int i = 0; i < 4; i++) cache("f" + i);
        for (BiFunction<AppInfo, ItemOptions, BaseWidget> w : widgets()) {
            for (int n = 1; n <= 5; n++) {
                List<AppInfo> ready = new ArrayList<>();
                // When n is 5, the fifth child is "gone", yet the folder is still ready, since
                // only the first four slots count.
                for (int i = 0; i < n; i++) ready.add(item(i < 4 ? "f" + i : "gone", "ICON"));
                // These are the first min(n,4)-1 ready children followed by "gone", so the last
                // counted slot has no icon. When n is 1 the list is just "gone"; when n is 5 it is
                // f0, f1, f2, gone.
                List<AppInfo> missing = new ArrayList<>(ready.subList(0, Math.min(n, 4) - 1));
                missing.add(item("gone", "ICON"));
                AppInfo folder = item("folder", "FOLDER");
                folder.children = ready;
                BaseWidget view = w.apply(folder, options());
                assertTrue("ready " + n, view.isSelectionMode());
                // A null list leaves the earlier readiness in place.
                view.setItems(null);
                assertTrue("kept " + n, view.isSelectionMode());
                view.setItems(missing);
                assertFalse("missing " + n, view.isSelectionMode());
            }
            AppInfo empty = item("folder", "FOLDER");
            empty.children = new ArrayList<>();
            // A folder with no children is not ready.
            assertFalse(w.apply(empty, options()).isSelectionMode());
        }
    }

    /** setTitle draws a label below the item; a non-zero badge count paints a red disc, leaving the label as it was. */
    @Test
    public void itemViewsDrawTitleAndBadge() {
        for (BiFunction<AppInfo, ItemOptions, BaseWidget> w : widgets()) {
            BaseWidget view = w.apply(item("p.gone", "ICON"), options());
            // Before the title, nothing is drawn below row 100, and the badge box covering x
            // 76..96 and y 5..25 holds no red.
            Bitmap before = draw(view, 100, 100, 200);
            assertEquals(0, count(before, 0, 100, 100, 200, -1));
            assertEquals(0, count(before, 76, 5, 97, 26, 0xFF0000));
            view.setTitle("Mail");
            view.setBadgeCount(3);
            Bitmap after = draw(view, 100, 100, 200);
            assertTrue(count(after, 0, 100, 100, 200, -1) > 0);
            // More than 100 red pixels in that 21 by 21 box indicates a filled disc, not a stray
            // edge.
            assertTrue(count(after, 76, 5, 97, 26, 0xFF0000) > 100);
            // The badge leaves the label's text and size as they were for the next draws.
            view = w.apply(item("p.gone", "ICON"), options());
            view.setTitle("Mail");
            List<String> label = texts(view);
            view.setBadgeCount(3);
            // An extra draw with the badge set, so that any paint state the badge leaves changed
            // would show in the following draw.
            texts(view);
            assertEquals(label, texts(view).subList(0, 1));
        }
    }

    /** Folder children given after the folder is built are drawn at their size. */
    @Test
    public void folderChildrenGivenLaterDrawnAtSize() {
        for (BiFunction<AppInfo, ItemOptions, BaseWidget> w : widgets()) {
            List<AppInfo> children = new ArrayList<>();
            for (int i = 0; i < 4; i++) {
                cache("f" + i);
                children.add(item("f" + i, "ICON"));
            }
            BaseWidget view = w.apply(item("folder", "FOLDER"), options());
            view.setItems(children);
            draw(view, 100, 100, 100);
            // A positive width shows that the children given after construction were sized during
            // measure, layout or draw.
            for (AppInfo child : children) assertTrue(AppCache.iconCache.get(child.getKey()).getBounds().width() > 0);
        }
    }

    /** IconBadgeView (list and grid) draws label and badge; IconDrawView and LabelView draw in a layout. */
    @Test
    public void decorativeViewsDraw() {
        for (String type : new String[]{"LIST_TYPE", "GRID_TYPE"}) {
            IconBadgeView v = new IconBadgeView(app, options(), type, 300);
            // Text and badge are set as fields directly instead of through setters.
            v.text = "Songs";
            v.badgeCount = 2;
            assertTrue(type, count(draw(v, 100, 100, 200), 76, 0, 97, 18, 0xFF0000) > 50);
        }
        // IconDrawView must draw at least one visible pixel when drawn through a parent layout.
        assertTrue(count(draw(inLayout(new IconDrawView(app, 100, 100, "00E5FF"), 100, 100), 100, 100, 100), 0, 0, 100, 100, -1) > 0);
        // The pixel at (2, 2) must be exactly opaque red, the colour passed to LabelView.
        assertEquals(Color.RED, draw(inLayout(new LabelView(app, 100, 50, "FF0000", Typeface.DEFAULT), 100, 50), 100, 50, 50).getPixel(2, 2));
    }

    /** A view built without a size, or with one side zero, draws nothing. */
    @Test
    public void unsizedViewsDrawNothing() {
        String g = "00FF00";
        // Each view is built with no size or with one side zero, then laid out at 300 by 300.
        // Drawing nothing means the size given at construction, not the layout size, limits what
        // is drawn.
        View[] views = {new IconDrawView(app, 0, 0, g), new HexagonView(app, 300, 0, g), new TriangleView(app, 300, 0, g),
                new ArcRingView(app, 0, 0, g), new SegmentRingView(app, 0, 0, g), new AnalogClockView2(app, 0, 0, g, Typeface.DEFAULT),
                new LabelView(app, 0, 0, g, Typeface.DEFAULT), new CalendarWidget(app, 0, 0, g, Typeface.DEFAULT, null),
                new DigitalClockView(app, 0, 0, Typeface.DEFAULT), new BatteryView(app, 0, 0, g, Typeface.DEFAULT), new AnalogClockView(app, 0)};
        for (View v : views) assertEquals(v.toString(), 0, count(draw(v, 300, 300, 300), 0, 0, 300, 300, -1));
    }

    /** A shape view's setText recolours its outline. */
    @Test
    public void shapeViewsRecolour() {
        String g = "00FF00";
        // All shapes start green, so red pixels can only come from setText("FF0000").
        LabelledView[] shapes = {new CircleTextView(app, 300f, g), new ArcRingView(app, 300, 300, g),
                new HexagonView(app, 300, 300, g), new TriangleView(app, 300, 300, g),
                new RoundedShapeView(app, 300, 300, g, 6), new RoundedTriangleView(app, 300, 300, g),
                new SegmentRingView(app, 300, 300, g), new AnalogClockView2(app, 300, 300, g, Typeface.DEFAULT)};
        for (LabelledView s : shapes) {
            assertEquals(s.toString(), 0, count(draw((View) s, 300, 300, 300), 0, 0, 300, 300, 0xFF0000));
            s.setText("FF0000");
            assertTrue(s.toString(), count(draw((View) s, 300, 300, 300), 0, 0, 300, 300, 0xFF0000) > 0);
        }
    }

    /** Running the idle task leaves the task holder set. */
    @Test
    public void idleTaskSetsHolder() {
        // Runs the idle task directly on the test thread.
        IdleTask.instance.run();
        assertNotNull(TaskHolder.instance);
    }
}
