/*
 * Robolectric tests of the Launcher activity as a whole. They cover its three pages, the app list
 * on page 0, package add and remove broadcasts while resumed and while paused, the back and home
 * keys, the player page and the page indicator. Each test starts through start, which calls
 * Device.start with eight apps. The private helpers at the end fake the events the launcher reacts
 * to, such as package broadcasts and an open dialog. They read results back from the view tree,
 * from AppCache.settings flags and from drawn pixels.
 */
package com.lw.eyecatching2.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.battery.IconBadgeView;
import app.launcher.ui.LauncherPageBuilder;
import common.AppCache;
import ui.player.PlayerFragment;
import ui.player.PlayerView;
import widget.PageIndicatorView;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherTest {
    /**
     * The colour the tests expect for enabled repeat and shuffle tints and for the current page's
     * dot.
     */
    private static final int THEME = Color.parseColor("#00E5FF");
    private final Application app = RuntimeEnvironment.getApplication();
    private Launcher launcher;

    /**
     * Fills launcher as a side effect; tests that pause or resume keep the returned controller.
     */
    private ActivityController<Launcher> start() {
        ActivityController<Launcher> controller = Device.start(8);
        launcher = controller.get();
        return controller;
    }

    /** Start: three PlayerFragment pages in page0..page2, the pager opened on page 1. */
    @Test
    public void startShowsThreePagesOnHome() {
        start();
        for (int n = 0; n < Launcher.PAGE_COUNT; n++) {
            PlayerFragment page = (PlayerFragment) launcher.page(n);
            assertEquals(n, page.pageIndex);
            // Each fragment's view must sit directly in the container whose id is PAGE_IDS at the
            // same index.
            assertEquals(Launcher.PAGE_IDS[n], ((View) page.getView().getParent()).getId());
        }
        assertNotNull(launcher.page(0).getView().findViewById(R.id.app_list));
        assertEquals("page1", launcher.page(1).getView().getTag());
        assertEquals("page2", launcher.page(2).getView().getTag());
        // An offset of 1080 px is one screen width at w360dp xxhdpi (360 x 3), so the pager is on
        // page 1.
        assertEquals(1080, Launcher.pager.getScrollX());
        assertEquals(1, Launcher.currentPage());
    }

    /** App list: one sorted row with icon per launchable app; a tap launches it. */
    @Test
    public void appListRowsLaunchTheirApps() throws Exception {
        // Installed before start, so app 9 is in the list from the first load. Renaming it
        // Aardvark checks that rows sort by label, not by package name.
        Device.installApp(app, 9);
        ActivityInfo nine = app.getPackageManager().getActivityInfo(new ComponentName("com.example.app9", "com.example.app9.Main"), 0);
        nine.nonLocalizedLabel = "Aardvark";
        shadowOf(app.getPackageManager()).addOrUpdateActivity(nine);
        start();
        // Ten rows: Aardvark, the eight apps from start, and a row titled Launcher.
        assertEquals(Arrays.asList("Aardvark", "App 1", "App 2", "App 3", "App 4", "App 5", "App 6", "App 7", "App 8", "Launcher"),
                titles());
        for (IconBadgeView row : rows()) assertNotNull(row.icon);
        // Row index 2 is App 2 in the sorted order above, so the started intent must name
        // com.example.app2.
        rows().get(2).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(new ComponentName("com.example.app2", "com.example.app2.Main"), started.getComponent());
    }

    /** Package broadcasts while resumed: an install adds a row, a removal takes it out. */
    @Test
    public void packageBroadcastsUpdateListWhileResumed() {
        start();
        install(9);
        assertTrue(titles().contains("App 9"));
        remove(9);
        assertFalse(titles().contains("App 9"));
    }

    /** Paused: broadcasts only set the flags; resume replays and clears them. */
    @Test
    public void packageBroadcastsWhilePausedReplayOnResume() {
        ActivityController<Launcher> controller = start();
        // Each half is checked both ways: before resume the flag is set and the list is unchanged;
        // after resume the row has changed and the flag is cleared.
        controller.pause();
        install(9);
        assertTrue(flag(R.string.pref_key__is_package_added));
        assertFalse(titles().contains("App 9"));
        controller.resume();
        assertTrue(titles().contains("App 9"));
        assertFalse(flag(R.string.pref_key__is_package_added));
        controller.pause();
        remove(1);
        assertTrue(flag(R.string.pref_key__is_package_removed));
        assertTrue(titles().contains("App 1"));
        controller.resume();
        assertFalse(titles().contains("App 1"));
        assertFalse(flag(R.string.pref_key__is_package_removed));
    }

    /** skipPackageUpdate skips one replay of a pending removal; the next resume replays it. */
    @Test
    public void skipPackageUpdateDefersOneRemoval() {
        ActivityController<Launcher> controller = start();
        controller.pause();
        remove(1);
        // Resume clears skipPackageUpdate and leaves the removal pending, so App 1 and the flag
        // both remain until the next pause and resume.
        AppCache.skipPackageUpdate = true;
        controller.resume();
        assertFalse(AppCache.skipPackageUpdate);
        assertTrue(flag(R.string.pref_key__is_package_removed));
        assertTrue(titles().contains("App 1"));
        controller.pause();
        controller.resume();
        assertFalse(flag(R.string.pref_key__is_package_removed));
        assertFalse(titles().contains("App 1"));
    }

    /** Back: closes the folder dialog (settings dialog back), then the player, then finishes. */
    @Test
    public void backClosesDialogThenPlayerThenFinishes() {
        start();
        // Page 2 is the player, and showing it sets AppCache.playerVisible, which the second back
        // press must clear.
        Launcher.showPage(2);
        assertTrue(AppCache.playerVisible);
        // Fakes an open folder-list dialog on top of a hidden settings dialog container.
        View container = openDialog("DIALOG_FOLDER_LIST");
        launcher.onBackPressed();
        assertEquals(View.GONE, AppCache.dialogLayer.getVisibility());
        assertEquals(0, AppCache.dialogLayer.getChildCount());
        // Back on the folder list makes the container visible again and keeps page 2, so one press
        // closes one layer.
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(2, Launcher.currentPage());
        assertFalse(launcher.isFinishing());
        // The second press leaves the player for page 1; only the third, with nothing left open,
        // finishes the activity.
        launcher.onBackPressed();
        assertEquals(1, Launcher.currentPage());
        assertFalse(AppCache.playerVisible);
        assertFalse(launcher.isFinishing());
        launcher.onBackPressed();
        assertTrue(launcher.isFinishing());
    }

    /** Back on another dialog closes it but leaves the settings dialog hidden. */
    @Test
    public void backOnOtherDialogLeavesContainerHidden() {
        start();
        View container = openDialog("DIALOG_OTHER");
        launcher.onBackPressed();
        assertEquals(View.GONE, AppCache.dialogLayer.getVisibility());
        assertEquals(View.INVISIBLE, container.getVisibility());
        assertFalse(launcher.isFinishing());
    }

    /** Home intent with the player shown: page 1, dialog kept; brought-to-front ignored. */
    @Test
    public void homeIntentLeavesPlayerOnly() {
        ActivityController<Launcher> controller = start();
        Launcher.showPage(2);
        openDialog(null);
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        // With FLAG_ACTIVITY_BROUGHT_TO_FRONT added, the home intent changes nothing: page 2 and
        // the player stay as they were.
        controller.newIntent(new Intent(home).addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
        assertEquals(2, Launcher.currentPage());
        assertTrue(AppCache.playerVisible);
        controller.newIntent(home);
        assertEquals(1, Launcher.currentPage());
        assertFalse(AppCache.playerVisible);
        // The plain home intent moves to page 1 and hides the player, yet the faked dialog stays
        // visible with its one child.
        assertEquals(View.VISIBLE, AppCache.dialogLayer.getVisibility());
        assertEquals(1, AppCache.dialogLayer.getChildCount());
    }

    /** Player page: player view in page 2, singer "Unknown", repeat/shuffle white when off. */
    @Test
    public void playerPageShowsDefaults() {
        start();
        PlayerView player = ((LauncherPageBuilder) Launcher.pageBuilder).config.playerView;
        View view = player;
        while (view != null && view != launcher.page(2).getView()) view = (View) view.getParent();
        assertNotNull(view);
        assertEquals("Unknown", player.getSingerNameView().getText().toString());
        // PorterDuffColorFilter equality compares colour and mode, so these asserts check the
        // exact tint.
        ColorFilter white = new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        assertEquals(white, find(player.getRepeatButtonView(), ImageView.class).getColorFilter());
        assertEquals(white, find(player.getShuffleButtonView(), ImageView.class).getColorFilter());
    }

    /** Player page rebuilt with repeat and shuffle on tints both with the theme colour. */
    @Test
    public void playerPageTintsEnabledModes() {
        start();
        LauncherPageBuilder builder = (LauncherPageBuilder) Launcher.pageBuilder;
        builder.musicPlayer.repeat = true;
        builder.musicPlayer.shuffle = true;
        PlayerFragment page = (PlayerFragment) launcher.page(2);
        // Detach then attach rebuilds the fragment's view, which reads the new repeat and shuffle
        // values. commitNow runs each step at once.
        launcher.getFragmentManager().beginTransaction().detach(page).commitNow();
        launcher.getFragmentManager().beginTransaction().attach(page).commitNow();
        PlayerView player = builder.config.playerView;
        ColorFilter theme = new PorterDuffColorFilter(THEME, PorterDuff.Mode.SRC_ATOP);
        assertEquals(theme, find(player.getRepeatButtonView(), ImageView.class).getColorFilter());
        assertEquals(theme, find(player.getShuffleButtonView(), ImageView.class).getColorFilter());
    }

    /** Page indicator: three dots, the current page's filled with the theme colour. */
    @Test
    public void pageIndicatorFillsCurrentDot() {
        start();
        PageIndicatorView dots = find(launcher.page(1).getView(), PageIndicatorView.class);
        // A dot that is only outlined leaves its centre pixel transparent, because the stroke of
        // radius/4 never reaches the centre. Only a filled dot colours that pixel.
        assertEquals(Arrays.asList(Color.TRANSPARENT, THEME, Color.TRANSPARENT), dotCentres(dots));
        // showPage changes the current page, so on the next draw the filled dot moves to the first
        // position in the same view.
        Launcher.showPage(0);
        assertEquals(Arrays.asList(THEME, Color.TRANSPARENT, Color.TRANSPARENT), dotCentres(dots));
    }

    private List<Integer> dotCentres(PageIndicatorView dots) {
        Bitmap bitmap = Bitmap.createBitmap(dots.width, dots.height, Bitmap.Config.ARGB_8888);
        dots.draw(new Canvas(bitmap));
        List<Integer> pixels = new ArrayList<>();
        // Samples each dot's centre by the same formula onDraw uses: with three pages, x is
        // width/6, width/2 and 5·width/6.
        for (int i = 0; i < 3; i++) pixels.add(bitmap.getPixel(dots.width * (2 * i + 1) / 6, dots.height / 2));
        return pixels;
    }

    /**
     * Fakes an open dialog with a visible dialog layer holding one child and a tag naming the
     * dialog. It also sets an invisible settings container that the back tests watch.
     */
    private View openDialog(String which) {
        AppCache.dialogLayer.setVisibility(View.VISIBLE);
        AppCache.dialogLayer.addView(new View(app));
        // Back reads this tag to tell which dialog is open; homeIntentLeavesPlayerOnly passes
        // null.
        AppCache.dialogLayer.setTag(R.string.TAG_WHICH_DIALOG, which);
        View container = new View(app);
        container.setVisibility(View.INVISIBLE);
        AppCache.settings.dialogContainer = container;
        return container;
    }

    private void install(int n) {
        Device.installApp(app, n);
        // The app is in the package manager before the broadcast, so the launcher finds it when it
        // reacts.
        broadcast(Intent.ACTION_PACKAGE_ADDED, n);
    }

    private void remove(int n) {
        String name = "com.example.app" + n;
        // Both the activity and the package are removed, so neither can be found when the removal
        // broadcast is handled.
        shadowOf(app.getPackageManager()).removeActivity(new ComponentName(name, name + ".Main"));
        shadowOf(app.getPackageManager()).removePackage(name);
        broadcast(Intent.ACTION_PACKAGE_FULLY_REMOVED, n);
    }

    private void broadcast(String action, int n) {
        // The data URI carries the package name, as a real package broadcast does.
        app.sendBroadcast(new Intent(action, Uri.parse("package:com.example.app" + n)));
        // Runs the main looper so the launcher's receiver, and anything it posts, runs before the
        // test checks.
        Device.idle();
    }

    private boolean flag(int key) {
        return AppCache.settings.getBoolean(key, false);
    }

    private List<IconBadgeView> rows() {
        ViewGroup list = launcher.page(0).getView().findViewById(R.id.app_list);
        List<IconBadgeView> rows = new ArrayList<>();
        // Every child of app_list is taken to be an IconBadgeView row; any other child would fail
        // the cast.
        for (int i = 0; i < list.getChildCount(); i++) rows.add((IconBadgeView) list.getChildAt(i));
        return rows;
    }

    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        for (IconBadgeView row : rows()) titles.add(row.text);
        return titles;
    }

    /**
     * Depth-first search that returns the first view of the type, the root included, or null if
     * there is none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
