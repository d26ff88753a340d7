/*
 * Assembles one launcher home page from custom widgets and two rotated rings of app slots.
 * buildLayout needs config already assigned. It creates a root sized to config.pageWidth and adds
 * a battery cluster, a bottom-aligned calendar, an analog gauge holding a center label, a digital
 * clock and a page indicator, registering each on Launcher.homeWidgets. The rings come from
 * addRingItems, which calls addItem for list entries 0 through 7. It runs at once when
 * AppCache.apps holds entries; otherwise LoadAppsTask fills that cache off the UI thread and calls
 * it from onPostExecute.
 */
package app.launcher.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.battery.AnalogClockView;
import app.battery.AnalogClockView2;
import app.battery.BatteryView;
import app.battery.CalendarWidget;
import app.battery.DigitalClockView;
import app.battery.HexagonView;
import app.battery.RoundedShapeView;
import app.battery.SegmentRingView;
import app.battery.TriangleView;

import com.lw.eyecatching2.launcher.Launcher;
import com.lw.eyecatching2.launcher.R;
import com.lw.eyecatching2.launcher.customkeyboard.CustomKeyboardView1;
import com.lw.eyecatching2.launcher.customkeyboard.CustomKeyboardView2;

import widget.PageIndicatorView;
import common.AppCache;
import common.ItemOptions;
import core.LayoutConfig;
import common.LayoutBuilder;
import common.PageCallbacks;
import common.ViewUtils;

import appdata.AppDataSource;

import layout.LayoutParamsFactory;

import java.util.List;
import java.util.Objects;

import apps.AppInfo;
import apps.AppListLoader;

import ui.player.PlayerState;

public class LauncherPageBuilder extends LayoutBuilder
{
    /**
     * context builds every view; activity goes to the calendar, page indicator and app views;
     * callbacks goes to each app view and, on reload, to AppListLoader.
     */
    public final Context context;
    public final Activity activity;
    public final PageCallbacks callbacks;

    /**
     * Not assigned by the constructor: it must be set before buildLayout or addRingItems, both of
     * which dereference it at once and would throw a NullPointerException otherwise.
     */
    public LayoutConfig config;
    public PlayerState musicPlayer;
    /**
     * Set by buildLayout and later receives the two rings, so addRingItems must not run before
     * buildLayout.
     */
    public RelativeLayout rootLayout;
    /**
     * firstRing and secondRing stay null until addRingItems runs, which may be after buildLayout
     * returns when the apps load in the background.
     */
    public RelativeLayout firstRing;
    public RelativeLayout secondRing;
    public RelativeLayout settingsButtonLayout;

    /**
     * Created in buildLayout and added inside the analog gauge view.
     */
    public AnalogClockView centerLabel;

    /**
     * Taken from AppDataSource.getInstance(); LoadAppsTask asks it for the app list before falling
     * back to AppListLoader.
     */
    public AppDataSource appLoader;

    public LauncherPageBuilder(Context context, Activity activity, PageCallbacks callbacks)
    {
        this.context = context;
        this.activity = activity;
        this.callbacks = callbacks;
        this.appLoader = AppDataSource.getInstance();
    }

    /**
     * The argument is not read; every call builds a fresh root, stores it in rootLayout over any
     * previous one and returns it.
     */
    @Override
    public RelativeLayout buildLayout(RelativeLayout ignored)
    {
        this.rootLayout = new RelativeLayout(context);
        this.rootLayout.setLayoutParams(new RelativeLayout.LayoutParams(config.pageWidth, RelativeLayout.LayoutParams.MATCH_PARENT));

        // Static setters, so building a page also recolors both keyboard classes with
        // config.color.
        CustomKeyboardView1.setColor(config.color);
        CustomKeyboardView2.setColor(config.color);

        int pageWidth = config.pageWidth;
        int pageHeight = config.pageHeight;
        String color = config.color;
        int itemSpacing = config.itemSpacing;
        RelativeLayout pageRoot = this.rootLayout;

        // Worked example used below with pageWidth 800, pageHeight 1600 and itemSpacing 10: scale
        // 100, batteryOuterSize 700, batteryInnerSize 87.
        int scale = pageWidth / 8;

        int batteryOuterSize = pageWidth - scale;
        int batteryInnerSize = batteryOuterSize / 8;

        // In that example the cluster is 613 by 408, its height being two thirds of its width
        // under integer division.
        int batteryClusterWidth = batteryOuterSize - batteryInnerSize;
        int batteryClusterHeight = batteryClusterWidth * 2 / 3;

        RelativeLayout clusterRoot = new RelativeLayout(context);
        clusterRoot.setLayoutParams(new RelativeLayout.LayoutParams(batteryClusterWidth, batteryClusterHeight));
        clusterRoot.setBackgroundColor(Color.TRANSPARENT);

        int quarterCluster = batteryClusterWidth / 4;

        // Example: quarterCluster 153 gives ringSize 163, and ringTopRatio is 408*55/100 = 224, so
        // the ring sits at (5.0, 44.8) inside the cluster.
        int ringSize = quarterCluster + itemSpacing;
        int ringTopRatio = batteryClusterHeight * 55 / 100;

        SegmentRingView ringView = new SegmentRingView(context, ringSize, ringSize, color);
        ringView.setLayoutParams(new RelativeLayout.LayoutParams(ringSize, ringSize));
        ringView.setBackgroundColor(Color.TRANSPARENT);

        float ringX = itemSpacing / 2.0f;
        float ringY = ringTopRatio / 5.0f;

        ringView.setX(ringX);
        ringView.setY(ringY);
        clusterRoot.addView(ringView);

        // addThemedView registers each decorative view on the shared Launcher.homeWidgets object;
        // the battery, calendar and digital clock go into its named fields instead.
        Launcher.homeWidgets.addThemedView(ringView);

        BatteryView batteryView = new BatteryView(context, batteryClusterWidth, batteryClusterHeight, color, config.typeface);
        batteryView.setLayoutParams(new RelativeLayout.LayoutParams(batteryClusterWidth, batteryClusterHeight));
        batteryView.setBackgroundColor(Color.TRANSPARENT);
        clusterRoot.addView(batteryView);

        Launcher.homeWidgets.batteryView = batteryView;
        // Index 0 puts the cluster first among the root's children, so every view added later
        // draws over it.
        pageRoot.addView(clusterRoot, 0);

        // Example: 800 - 66 = 734 wide and 367 high; setX(66) then makes the calendar's right edge
        // meet the page's right edge.
        int calendarWidth = pageWidth - pageWidth / 12;
        int calendarHeight = calendarWidth / 2;

        RelativeLayout calendarRoot = new RelativeLayout(context);
        RelativeLayout.LayoutParams calendarParams = new RelativeLayout.LayoutParams(calendarWidth, calendarHeight);
        calendarRoot.setLayoutParams(calendarParams);

        calendarRoot.setX(pageWidth - calendarWidth);
        // The rule goes onto the params object the view already holds, so it still applies at
        // layout time.
        calendarParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        calendarRoot.setBackgroundColor(Color.TRANSPARENT);

        int quarterCalendar = calendarWidth / 4;
        // Example: 734/4 = 183, so the ring is 193 square, and its top sits at 367*27/100 = 99.
        int calendarRingSize = quarterCalendar + itemSpacing;
        int calendarRingTopRatio = calendarHeight * 27 / 100;

        SegmentRingView calendarRing = new SegmentRingView(context, calendarRingSize, calendarRingSize, color);

        RelativeLayout.LayoutParams calendarRingParams = new RelativeLayout.LayoutParams(calendarRingSize, calendarRingSize);
        calendarRing.setLayoutParams(calendarRingParams);
        calendarRing.setBackgroundColor(Color.TRANSPARENT);
        // The x of -itemSpacing shifts the ring left of the right edge.
        calendarRingParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        float calRingX = -itemSpacing;
        float calRingY = calendarRingTopRatio;
        calendarRing.setX(calRingX);
        calendarRing.setY(calRingY);

        calendarRoot.addView(calendarRing);
        Launcher.homeWidgets.addThemedView(calendarRing);

        CalendarWidget calendarWidget = new CalendarWidget(context, calendarWidth, calendarHeight, color, config.typeface, activity);
        calendarWidget.setLayoutParams(new RelativeLayout.LayoutParams(calendarWidth, calendarHeight));
        calendarWidget.setBackgroundColor(Color.TRANSPARENT);

        calendarRoot.addView(calendarWidget);
        Launcher.homeWidgets.calendarView = calendarWidget;
        pageRoot.addView(calendarRoot);

        // A third of the page width plus two spacings, 286 in the example; the gauge is
        // right-aligned and its y, pageHeight/4 - pageHeight/8, is 200 for 1600.
        int analogSize = pageWidth / 3 + itemSpacing * 2;
        AnalogClockView2 gaugeView = new AnalogClockView2(context, analogSize, analogSize, color, config.typeface);

        RelativeLayout.LayoutParams gaugeParams = LayoutParamsFactory.create(analogSize, analogSize, RelativeLayout.ALIGN_PARENT_RIGHT);
        gaugeView.setY(pageHeight / 4 - pageHeight / 8);
        gaugeView.setLayoutParams(gaugeParams);
        gaugeView.setBackgroundColor(Color.TRANSPARENT);

        Launcher.homeWidgets.addThemedView(gaugeView);

        // The label has the gauge's size and centered gravity, so it covers the gauge's whole
        // area.
        this.centerLabel = new AnalogClockView(context, analogSize);
        RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(analogSize, analogSize);
        this.centerLabel.setLayoutParams(labelParams);
        this.centerLabel.setBackgroundColor(Color.TRANSPARENT);
        this.centerLabel.setGravity(Gravity.CENTER);
        gaugeView.addView(this.centerLabel);
        Launcher.homeWidgets.addThemedView(this.centerLabel);

        pageRoot.addView(gaugeView);

        // Example: 200 by 66, right-aligned and pulled 40 left of the edge, at y 133.33 because
        // pageHeight is cast to float before dividing by 12.
        int digitalLabelWidth = pageWidth / 4;
        int digitalLabelHeight = digitalLabelWidth / 3;

        DigitalClockView digitalClockView = new DigitalClockView(context, digitalLabelWidth, digitalLabelHeight, config.typeface);
        RelativeLayout.LayoutParams digitalClockParams = LayoutParamsFactory.create(digitalLabelWidth, digitalLabelHeight, RelativeLayout.ALIGN_PARENT_RIGHT);
        digitalClockView.setX(-digitalLabelWidth / 5.0f);
        digitalClockView.setY((float) pageHeight / 12);
        digitalClockView.setLayoutParams(digitalClockParams);
        digitalClockView.setBackgroundColor(Color.TRANSPARENT);

        Launcher.homeWidgets.clockView = digitalClockView;
        pageRoot.addView(digitalClockView);

        // Half of half the page height, so 400 by 200 for 1600; x is two spacings (20) and y works
        // out to three quarters of pageHeight, 1200.
        int dotsWidth = pageHeight * 50 / 100 / 2;
        int dotsHeight = dotsWidth / 2;

        PageIndicatorView pageIndicatorView = new PageIndicatorView(context, activity, dotsWidth, dotsHeight, config.color);
        pageIndicatorView.setLayoutParams(new RelativeLayout.LayoutParams(dotsWidth, dotsHeight));

        float dotsX = itemSpacing * 2;
        float dotsY = pageHeight - pageHeight / 2.0f + (float) pageHeight / 4;
        pageIndicatorView.setX(dotsX);
        pageIndicatorView.setY(dotsY);
        pageIndicatorView.setBackgroundColor(Color.TRANSPARENT);

        Launcher.homeWidgets.addThemedView(pageIndicatorView);
        pageRoot.addView(pageIndicatorView);

        // Fill the rings right away when the app list is cached, otherwise load it first
        List<AppInfo> appList = AppCache.apps;
        if (appList != null && appList.size() != 0) {
            addRingItems(AppCache.apps);
        } else {
            // The task runs on the pool executor, so rootLayout is returned before its rings exist
            // and they are added later from onPostExecute.
            new LoadAppsTask(null).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
        }
        return this.rootLayout;
    }

    /**
     * Adds two square rings of pageWidth - pageWidth/3, centered in rootLayout, and eight app
     * slots; list must hold at least eight entries since addItem reads indices 0 to 7. Each call
     * adds new rings without removing earlier ones. With pageWidth 800 the ring is 534 and each
     * first-ring slot 160.
     */
    public final void addRingItems(List<AppInfo> list)
    {
        int pageWidth = config.pageWidth;
        int ringDefaultSize = pageWidth - (pageWidth / 3);
        String color = config.color;
        int itemSpacing = config.itemSpacing;

        int slotSize = pageWidth / 5;
        this.firstRing = new RelativeLayout(context);
        RelativeLayout.LayoutParams ringParams = new RelativeLayout.LayoutParams(ringDefaultSize, ringDefaultSize);
        firstRing.setLayoutParams(ringParams);
        ringParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        firstRing.setBackgroundColor(Color.TRANSPARENT);
        rootLayout.addView(firstRing);

        RelativeLayout centerLayout = new RelativeLayout(context);
        // A quarter page, 200 in the example, turned 90 degrees; it carries the rounded shape,
        // which in turn holds the settings button.
        int centerSize = pageWidth / 4;

        RelativeLayout.LayoutParams centerParams = new RelativeLayout.LayoutParams(centerSize, centerSize);
        centerLayout.setLayoutParams(centerParams);
        centerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        centerLayout.setBackgroundColor(Color.TRANSPARENT);
        centerLayout.setRotation(90.0f);
        firstRing.addView(centerLayout);

        // The last argument is itemSpacing/6, which is 1 for a spacing of 10 and 0 whenever
        // spacing is below 6.
        RoundedShapeView roundedShape = new RoundedShapeView(context, centerSize, centerSize, color, itemSpacing / 6);
        RelativeLayout.LayoutParams roundedParams = new RelativeLayout.LayoutParams(centerSize, centerSize);
        roundedShape.setLayoutParams(roundedParams);
        roundedParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        roundedShape.setBackgroundColor(Color.TRANSPARENT);
        centerLayout.addView(roundedShape);
        Launcher.homeWidgets.addThemedView(roundedShape);

        // Starts at 15 for spacing 10 and is doubled to 30 before it pads the settings icon on
        // every side.
        int padding = (itemSpacing * 3) / 2;
        this.settingsButtonLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams settingsParams = new RelativeLayout.LayoutParams(slotSize, slotSize);
        settingsButtonLayout.setLayoutParams(settingsParams);
        settingsParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        settingsButtonLayout.setRotation(90.0f);
        settingsButtonLayout.setX(0);
        settingsButtonLayout.setY(0);

        HexagonView hexagonView = new HexagonView(context, slotSize, slotSize, color);
        RelativeLayout.LayoutParams hexagonParams = new RelativeLayout.LayoutParams(slotSize, slotSize);
        hexagonView.setLayoutParams(hexagonParams);
        hexagonView.setBackgroundColor(Color.TRANSPARENT);
        settingsButtonLayout.addView(hexagonView);
        Launcher.homeWidgets.addThemedView(hexagonView);

        padding *= 2;
        ImageView settingsIcon = new ImageView(context);
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(slotSize, slotSize);
        iconParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        settingsIcon.setLayoutParams(iconParams);
        settingsIcon.setBackgroundColor(Color.TRANSPARENT);
        settingsIcon.setPadding(padding, padding, padding, padding);
        settingsButtonLayout.addView(settingsIcon);
        settingsIcon.setImageResource(R.drawable.settings);
        // The listener is handed this builder but keeps only the context.
        settingsButtonLayout.setOnClickListener(new SettingsClickListener(this, context));

        roundedShape.addView(settingsButtonLayout);

        // Example: ringHalf 267 and slotCenteredOffset 267 - 80 = 187, so the top slot sits at
        // (187, 0) and the bottom one at (187, 374), both centered on the ring's vertical axis.
        float ringHalf = ringDefaultSize / 2.0f;
        float slotCenteredOffset = ringHalf - (slotSize / 2.0f);

        TriangleView triangleTop = new TriangleView(context, slotSize, slotSize, color);
        triangleTop.setLayoutParams(new RelativeLayout.LayoutParams(slotSize, slotSize));
        triangleTop.setX(slotCenteredOffset);
        triangleTop.setY(0.0f);
        triangleTop.setBackgroundColor(Color.TRANSPARENT);
        firstRing.addView(triangleTop);
        Launcher.homeWidgets.addThemedView(triangleTop);
        // The top slot shows list entry 1 and the bottom slot entry 0; the left and right slots
        // take 2 and 3.
        addItem(list, slotSize, triangleTop, 1);

        TriangleView triangleBottom = new TriangleView(context, slotSize, slotSize, color);
        triangleBottom.setLayoutParams(new RelativeLayout.LayoutParams(slotSize, slotSize));
        triangleBottom.setX(slotCenteredOffset);
        triangleBottom.setY(ringDefaultSize - slotSize);
        triangleBottom.setBackgroundColor(Color.TRANSPARENT);
        firstRing.addView(triangleBottom);
        Launcher.homeWidgets.addThemedView(triangleBottom);
        addItem(list, slotSize, triangleBottom, 0);

        // An eighth of the ring size, e.g. 66.75 for 534.
        float ringEighth = ringDefaultSize / 8.0f;

        TriangleView triangleLeft = new TriangleView(context, slotSize, slotSize, color);
        triangleLeft.setLayoutParams(new RelativeLayout.LayoutParams(slotSize, slotSize));
        // Example: 66.75 - 30 = 36.75 for x, while the right slot's x is 267 + 534/7 + 5, about
        // 348.3.
        triangleLeft.setX(ringEighth - (itemSpacing * 3));
        triangleLeft.setY(slotCenteredOffset);
        triangleLeft.setBackgroundColor(Color.TRANSPARENT);
        firstRing.addView(triangleLeft);
        Launcher.homeWidgets.addThemedView(triangleLeft);
        addItem(list, slotSize, triangleLeft, 2);

        TriangleView triangleRight = new TriangleView(context, slotSize, slotSize, color);
        triangleRight.setLayoutParams(new RelativeLayout.LayoutParams(slotSize, slotSize));
        triangleRight.setX(ringHalf + (ringDefaultSize / 7.0f) + (itemSpacing / 2.0f));
        triangleRight.setY(slotCenteredOffset);
        triangleRight.setBackgroundColor(Color.TRANSPARENT);
        firstRing.addView(triangleRight);
        Launcher.homeWidgets.addThemedView(triangleRight);
        addItem(list, slotSize, triangleRight, 3);

        // Same size and centering as firstRing but rotated 47.5 degrees; each child gets -47.5,
        // which cancels the ring's turn so the triangles stay upright on screen while their
        // positions rotate.
        this.secondRing = new RelativeLayout(context);
        RelativeLayout.LayoutParams secondRingParams = new RelativeLayout.LayoutParams(ringDefaultSize, ringDefaultSize);
        secondRing.setLayoutParams(secondRingParams);
        secondRingParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        secondRing.setBackgroundColor(Color.TRANSPARENT);
        rootLayout.addView(secondRing);
        secondRing.setRotation(47.5f);

        // Example: triangles of 100, halfRing 267 and triangleOffset 217; this first one sits at
        // (207, 75) in the ring's rotated frame.
        int triangleSize = config.pageWidth / 8;
        int halfRing = ringDefaultSize / 2;

        TriangleView secondTopLeft = new TriangleView(context, triangleSize, triangleSize, color);
        secondTopLeft.setLayoutParams(new RelativeLayout.LayoutParams(triangleSize, triangleSize));

        int triangleOffset = halfRing - (triangleSize / 2);
        secondTopLeft.setX(triangleOffset - itemSpacing);
        secondTopLeft.setY(triangleSize - ((itemSpacing * 5) / 2));
        secondTopLeft.setBackgroundColor(Color.TRANSPARENT);
        secondRing.addView(secondTopLeft);
        secondTopLeft.setRotation(-47.5f);

        Launcher.homeWidgets.addThemedView(secondTopLeft);
        addItem(list, triangleSize, secondTopLeft, 4);

        TriangleView secondBottomLeft = new TriangleView(context, triangleSize, triangleSize, color);
        secondBottomLeft.setLayoutParams(new RelativeLayout.LayoutParams(triangleSize, triangleSize));

        // Example: 267 - 33 = 234, so x is 229 and y is 267 + 100 = 367.
        int triangleBottomOffset = halfRing - (triangleSize / 3);
        secondBottomLeft.setX(triangleBottomOffset - (itemSpacing / 2));
        secondBottomLeft.setY(halfRing + triangleSize);
        secondBottomLeft.setBackgroundColor(Color.TRANSPARENT);
        secondRing.addView(secondBottomLeft);
        secondBottomLeft.setRotation(-47.5f);
        Launcher.homeWidgets.addThemedView(secondBottomLeft);
        addItem(list, triangleSize, secondBottomLeft, 5);

        TriangleView secondTopRight = new TriangleView(context, triangleSize, triangleSize, color);
        secondTopRight.setLayoutParams(new RelativeLayout.LayoutParams(triangleSize, triangleSize));

        // ringDefaultSize / 8 is integer division, so 534 gives 66.0 here, against 66.75 in the
        // first ring.
        float secondRingEighth = ringDefaultSize / 8;
        secondTopRight.setX(secondRingEighth);
        secondTopRight.setY(triangleOffset);
        secondTopRight.setBackgroundColor(Color.TRANSPARENT);
        secondRing.addView(secondTopRight);

        secondTopRight.setRotation(-47.5f);
        Launcher.homeWidgets.addThemedView(secondTopRight);

        addItem(list, triangleSize, secondTopRight, 6);

        TriangleView secondBottomRight = new TriangleView(context, triangleSize, triangleSize, color);
        secondBottomRight.setLayoutParams(new RelativeLayout.LayoutParams(triangleSize, triangleSize));

        // Example: 534 - 178 + 5 = 361; this slot and the previous one share y 217.
        int triangleRightOffset = ringDefaultSize - ringDefaultSize / 3 + (itemSpacing / 2);
        secondBottomRight.setX(triangleRightOffset);
        secondBottomRight.setY(triangleOffset);
        secondBottomRight.setBackgroundColor(Color.TRANSPARENT);
        secondRing.addView(secondBottomRight);

        secondBottomRight.setRotation(-47.5f);
        Launcher.homeWidgets.addThemedView(secondBottomRight);
        addItem(list, triangleSize, secondBottomRight, 7);
    }

    /**
     * Fills an ItemOptions with a square size, hidden label, white label color and a 62 percent
     * icon, then builds the app view through ViewUtils.createAppView and adds it to container.
     * requireNonNull throws before anything is added when callbacks is null, and list.get throws
     * for an index past the end.
     */
    public final void addItem(List<AppInfo> list, int size, RelativeLayout container, int index)
    {
        ItemOptions item = new ItemOptions();

        item.size = size;
        item.height = size;
        Objects.requireNonNull(this.callbacks);
        item.spacing = config.itemSpacing;
        item.badgePercent = 95;
        item.folderPercent = 95;
        item.iconPercent = 62;
        item.iconColor = config.iconStyle;
        item.labelColor = "FFFFFF";
        item.typeface = config.typeface;
        item.labelScale = config.labelSize;
        item.showLabel = false;
        item.offsetX = 0;
        item.offsetY = 0;
        item.textSizePercent = 80;
        item.background = null;
        item.clickable = true;
        item.longClickable = true;

        AppInfo appItem = list.get(index);
        View itemView = ViewUtils.createAppView(context, activity, appItem, item, 1, this.callbacks);
        container.addView(itemView);
    }

    /**
     * Loads the app list on a worker thread into AppCache.apps, then hands it to addRingItems on
     * the UI thread through onPostExecute; the constructor argument is ignored.
     */
    public final class LoadAppsTask extends AsyncTask<String, Void, String>
    {
        public LoadAppsTask(SettingsClickListener ignored)
        {
            System.currentTimeMillis();
        }

        @Override
        public void onPreExecute()
        {
        }

        @Override
        public String doInBackground(String... strings)
        {
            // AppDataSource is tried first, and its result goes straight into the shared
            // AppCache.apps from this worker thread.
            AppCache.apps = LauncherPageBuilder.this.appLoader.loadApps(LauncherPageBuilder.this.context);

            // Nothing stored yet: build the list from scratch
            if (AppCache.apps == null || AppCache.apps.size() <= 0) {
                AppListLoader listLoader = new AppListLoader();
                // AppListLoader also receives callbacks, and its result replaces the cache even
                // when it is empty or null.
                AppCache.apps = listLoader.loadApps(
                        LauncherPageBuilder.this.context, LauncherPageBuilder.this.callbacks);
            }
            // The String result carries nothing; onPostExecute reads AppCache.apps instead.
            return null;
        }

        @Override
        public void onProgressUpdate(Void... s)
        {
        }

        @Override
        public void onPostExecute(String s)
        {
            // AsyncTask calls this on the UI thread, which addRingItems needs because it adds
            // views to rootLayout.
            LauncherPageBuilder.this.addRingItems(AppCache.apps);
        }

    }
}
