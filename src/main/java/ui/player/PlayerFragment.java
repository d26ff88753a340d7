/*
 * Builds one page of the launcher, chosen by the index passed to newInstance. Page 0 inflates an
 * app list, creates a PackageMonitor and registers a receiver for package installs and removals.
 * Page 1 adds a view from the shared page builder. Page 2 lays out a music player around the
 * shared player view from the builder's config: a triangle base, an album circle, control buttons
 * placed on a circle, title and artist text, a seek bar with time labels and an equalizer. A
 * static isResumed flag decides whether package broadcasts refresh the list at once or are saved
 * as preference flags that onResume replays.
 */
package ui.player;

import android.app.Activity;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import apps.PackageMonitor;

import com.lw.eyecatching2.launcher.Launcher;
import com.lw.eyecatching2.launcher.R;

import common.AppCache;
import core.LauncherSettings;
import core.LayoutConfig;
import core.ViewRegistry;

import equalizer.EqualizerView;

import layouts.BoundsHelper;

import app.launcher.ui.LauncherPageBuilder;

import app.battery.ArcRingView;
import app.battery.CircleTextView;
import app.battery.RoundedTriangleView;

import util.ColorTinter;
import util.StringSetter;

/**
 * Fields are filled in lifecycle order. pageIndex is set in onCreate, rootLayout and context in
 * onCreateView, and activity, settings and, on page 0, packageController in onActivityCreated.
 * Each method below relies on the earlier ones having run.
 */
public class PlayerFragment extends Fragment {

    /**
     * This flag is static and shared by every instance, so whichever page last ran onPause or
     * onResume decides it. While it is false, package broadcasts are only recorded as preference
     * flags, which onResume replays later.
     */
    public static boolean isResumed;
    /**
     * Built once in the static block at the end of the class and shared by all instances; only
     * page 0 registers a receiver with it.
     */
    public static final IntentFilter packageFilter;

    public int pageIndex;
    public RelativeLayout rootLayout;

    /**
     * This is the context of the container passed to onCreateView, not the activity, and it can be
     * null.
     */
    public Context context;
    public Activity activity;
    /**
     * Non-null only on page 0 after onActivityCreated. Every other page keeps it null, so the null
     * checks in onBackPressed and consumeBack make those pages fall through to false.
     */
    public PackageMonitor packageController;
    /**
     * Taken from the hosting Launcher in onActivityCreated, so onResume depends on that method
     * having run first, which the fragment lifecycle ensures.
     */
    public LauncherSettings settings;

    /**
     * Only page 0 registers this receiver, yet the pageIndex checks inside repeat that guard. Both
     * branches write to the shared settings so that onResume can replay events that arrived while
     * paused.
     */
    public final BroadcastReceiver packageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the two package actions are acted on; any other action leaves all state
            // unchanged.
            String action = intent.getAction();
            if (Intent.ACTION_PACKAGE_FULLY_REMOVED.equals(action)) {
                if (isResumed) {
                    // While resumed, a removal refreshes the list and clears any pending removed
                    // flag. While not resumed, a removal only sets the flag.
                    if (pageIndex == 0) {
                        // Passes true for a removal and false for an install, the same arguments
                        // onResume passes when it replays the matching flags.
                        packageController.update(true);
                        settings.setPackageRemoved(false);
                    }
                } else {
                    settings.setPackageRemoved(true);
                }
            } else if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
                if (isResumed) {
                    if (pageIndex == 0) {
                        packageController.update(false);
                    }
                } else {
                    // An install that arrives while not resumed only sets this flag, and onResume
                    // consumes it on page 0.
                    settings.putBoolean(R.string.pref_key__is_package_added, true);
                }
            }
        }
    };

    /**
     * Passing the index through the arguments Bundle rather than a constructor lets the platform
     * restore it when the fragment is recreated.
     */
    public static PlayerFragment newInstance(int sectionNumber) {
        PlayerFragment fragment = new PlayerFragment();
        Bundle args = new Bundle();
        // The section number is stored under "val", which onCreate reads back into pageIndex.
        args.putInt("val", sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        // The hosting activity must be a Launcher; any other activity makes this cast throw
        // ClassCastException.
        settings = ((Launcher) getActivity()).settings;

        // Only page 0 owns the package monitor and the receiver. onDestroy unregisters only for page
        // 0, so these two checks must stay in step.
        if (pageIndex == 0) {
            // The monitor gets the root inflated from app_list_layout. It is published to
            // Launcher.viewRegistry when that registry exists, and init runs only after both
            // references are set.
            PackageMonitor monitor = new PackageMonitor(rootLayout, context, activity);
            packageController = monitor;
            ViewRegistry viewRegistry = Launcher.viewRegistry;
            if (viewRegistry != null) {
                viewRegistry.monitor = monitor;
            }
            monitor.init();

            try {
                // If context is null because onCreateView had no container, the
                // NullPointerException is caught and printed, and the page runs without the
                // receiver. The matching catch in onDestroy then absorbs the failed unregister.
                context.registerReceiver(packageReceiver, packageFilter);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (1 == pageIndex) {
            // Page 1 takes a ready-made view from the shared page builder. If it returns null,
            // nothing is added and the tag stays unset, but the touch listener below is still
            // attached.
            RelativeLayout pageView = Launcher.pageBuilder.createPageView(null);
            if (pageView != null) {
                rootLayout.addView(pageView);
                rootLayout.setTag("page" + pageIndex);
            }
        } else switch (pageIndex) {
            case 0:
                break;
            case 1:
                break;
            case 2: {
                // Page 2 needs the concrete LauncherPageBuilder for its context, config and
                // musicPlayer, so Launcher.pageBuilder must be of that type here or the cast
                // throws.
                LauncherPageBuilder pageBuilder = (LauncherPageBuilder) Launcher.pageBuilder;
                RelativeLayout musicView = new RelativeLayout(pageBuilder.context);
                LayoutConfig musicViewConfig = pageBuilder.config;
                // Both musicView and viewContainer are sized to the full page from config.
                // CENTER_IN_PARENT is added after setLayoutParams, on the same params object the
                // view holds.
                RelativeLayout.LayoutParams musicViewParams = new RelativeLayout.LayoutParams(musicViewConfig.pageWidth, musicViewConfig.pageHeight);
                musicView.setLayoutParams(musicViewParams);
                musicView.setBackgroundColor(Color.TRANSPARENT);
                musicViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);

                LayoutConfig state = pageBuilder.config;
                int displayWidth = state.pageWidth;
                int displayHeight = state.pageHeight;
                // whichColor is the theme colour string handed to every ring, circle and tint
                // below. overlayPadding2dp is the item spacing, and most paddings and offsets on
                // this page are multiples of it.
                final String whichColor = state.color;
                int overlayPadding2dp = state.itemSpacing;

                RelativeLayout viewContainer = new RelativeLayout(pageBuilder.context);
                RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(displayWidth, displayHeight);
                viewContainer.setLayoutParams(containerParams);
                viewContainer.setBackgroundColor(Color.TRANSPARENT);
                containerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                musicView.addView(viewContainer);

                //region Main / Big circle parameter
                int doublePadding = overlayPadding2dp * 2;
                int triangleWidth = displayWidth - doublePadding;
                int triangleHalfHeight = pageBuilder.config.itemSpacing * 3;
                int triangleHeight = triangleHalfHeight + triangleHalfHeight;
                RoundedTriangleView roundedTriangleView = new RoundedTriangleView(
                        pageBuilder.context,
                        triangleWidth,
                        triangleHeight,
                        pageBuilder.config.color);
                RelativeLayout.LayoutParams triangleViewParam = new RelativeLayout.LayoutParams(triangleWidth, triangleHeight);
                roundedTriangleView.setLayoutParams(triangleViewParam);
                triangleViewParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
                triangleViewParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                // setX and setY set the visual position as the layout position plus a translation.
                // On a view not yet laid out, left and top are 0, so these values act as offsets
                // from where the layout rules place it. Offset 0 keeps the triangle at its rule
                // position.
                float offset = 0;
                roundedTriangleView.setY(offset);
                roundedTriangleView.setX(offset);
                roundedTriangleView.setBackgroundColor(Color.TRANSPARENT);
                // This call dereferences Launcher.viewRegistry without the null check used on page
                // 0, so the registry must exist before page 2 is built.
                Launcher.viewRegistry.register(roundedTriangleView);
                viewContainer.addView(roundedTriangleView);

                RelativeLayout playerView = pageBuilder.config.playerView;
                RelativeLayout.LayoutParams playerViewParams = new RelativeLayout.LayoutParams(displayWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
                playerViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                playerView.setLayoutParams(playerViewParams);
                playerView.setBackgroundColor(Color.TRANSPARENT);

                // A view can have only one parent, and addView throws IllegalStateException
                // otherwise. The shared player view may still sit in a container from an earlier
                // build, so it is detached first.
                if (playerView.getParent() != null) {
                    ((ViewGroup) playerView.getParent()).removeView(playerView);
                }
                viewContainer.addView(playerView);

                // The music base view and the song list back view are both stretched to fill their
                // parents. Only the base view also gets a transparent background.
                RelativeLayout playerLayout = pageBuilder.config.playerView.getMusicBaseView();
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                playerLayout.setLayoutParams(params);
                playerLayout.setBackgroundColor(Color.TRANSPARENT);

                RelativeLayout songMenuBase = pageBuilder.config.playerView.getMusicSongListBackView();
                params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                songMenuBase.setLayoutParams(params);
                //endregion

                //region Circle menu parameters
                int circleButtonSize = displayWidth / 8;
                int mainCircleSize = displayHeight * 45 / 100;
                int roundedButtonHeightMargin = -displayHeight / 18;
                int albumButtonSize = mainCircleSize / 2;
                //endregion

                //region Album button
                pageBuilder.config.playerView.getAlbumButtonView().removeAllViews();
                RelativeLayout buttonContainerView = pageBuilder.config.playerView.getAlbumButtonView();
                params = new RelativeLayout.LayoutParams(albumButtonSize, albumButtonSize);
                buttonContainerView.setLayoutParams(params);
                // The negative Y moves the album button up from its centred position, by 106 px in
                // the 1920-high example.
                buttonContainerView.setY(roundedButtonHeightMargin);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                buttonContainerView.setBackgroundColor(Color.TRANSPARENT);

                final CircleTextView circleView = new CircleTextView(pageBuilder.context, albumButtonSize, whichColor);
                circleView.setLayoutParams(new RelativeLayout.LayoutParams(albumButtonSize, albumButtonSize));
                circleView.setBackgroundColor(Color.TRANSPARENT);
                buttonContainerView.addView(circleView);
                Launcher.viewRegistry.register(circleView);

                ImageView inCircle = new ImageView(pageBuilder.context);
                params = new RelativeLayout.LayoutParams(albumButtonSize, albumButtonSize);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                inCircle.setLayoutParams(params);
                inCircle.setScaleType(ImageView.ScaleType.CENTER_CROP);
                inCircle.setAdjustViewBounds(true);
                // Insets the note icon by half an item spacing on each side, 10 px when
                // itemSpacing is 20.
                int inCirclePadding = pageBuilder.config.itemSpacing / 2;
                inCircle.setPadding(inCirclePadding, inCirclePadding, inCirclePadding, inCirclePadding);
                inCircle.setImageResource(R.drawable.music_node);
                circleView.addView(inCircle);
                //endregion

                //region Circle menu buttons
                // The small buttons are placed on a circle, each at its own angle
                int centerX = displayWidth / 2;
                int smallCircleRadius = displayHeight * 20 / 100 - circleButtonSize / 4;
                double circleCenterX = centerX;
                double circleRadius = smallCircleRadius;
                double circleCenterY = mainCircleSize;
                int halfButtonSize = circleButtonSize / 2;

                // Math.sin(Math.PI) is about 1.2e-16 rather than 0, but the int cast drops it, so
                // songsListX is exactly centerX, 540 in the example. cos(π) is −1, so Y is 864 −
                // 351 − 135 = 378, which puts the button's bottom edge on the circle point.
                double sin = Math.sin(Math.PI);
                int songsListX = (int) (sin * circleRadius + circleCenterX);
                double cos = Math.cos(Math.PI);
                pageBuilder.config.playerView.getSongsListButtonView().removeAllViews();
                final RelativeLayout songsListView = pageBuilder.config.playerView.getSongsListButtonView();
                BoundsHelper.applyBounds(circleButtonSize, circleButtonSize, songsListView);
                // X subtracts half a button so the button is centred horizontally on its point.
                // Song list, repeat and shuffle subtract a full button from Y, while play, next
                // and previous subtract half.
                songsListView.setX(songsListX - halfButtonSize);
                songsListView.setY((int) (cos * circleRadius + circleCenterY) - circleButtonSize);
                songsListView.setBackgroundColor(Color.TRANSPARENT);

                ArcRingView songsListRing = new ArcRingView(pageBuilder.context, circleButtonSize, circleButtonSize, pageBuilder.config.color);
                params = new RelativeLayout.LayoutParams(circleButtonSize, circleButtonSize);
                songsListRing.setLayoutParams(params);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                songsListRing.setBackgroundColor(Color.TRANSPARENT);
                songsListView.addView(songsListRing);
                Launcher.viewRegistry.register(songsListRing);

                // iconPadding is seven quarters of an item spacing, 35 px for spacing 20. The song
                // list, play, next and previous icons all use it.
                int iconPadding = overlayPadding2dp * 7 / 4;
                ImageView songsListImageView = new ImageView(pageBuilder.context);
                ViewLayouts.placeView(circleButtonSize, circleButtonSize, songsListImageView, RelativeLayout.CENTER_IN_PARENT);
                songsListImageView.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
                songsListImageView.setImageResource(R.drawable.playlist);
                songsListRing.addView(songsListImageView);

                // This radian constant lies between π and 3π/2, so sin and cos are both negative.
                // The repeat button therefore lands left of and above the circle centre.
                double angle230 = 4.014257279586958;
                double sin1 = Math.sin(angle230);
                double cos1 = Math.cos(angle230);
                pageBuilder.config.playerView.getRepeatButtonView().removeAllViews();
                final RelativeLayout repeatView = pageBuilder.config.playerView.getRepeatButtonView();
                BoundsHelper.applyBounds(circleButtonSize, circleButtonSize, repeatView);
                repeatView.setX((int) (sin1 * circleRadius + circleCenterX) - halfButtonSize);
                repeatView.setY((int) (cos1 * circleRadius + circleCenterY) - circleButtonSize);
                repeatView.setBackgroundColor(Color.TRANSPARENT);

                float smallButtonSize = circleButtonSize;
                CircleTextView repeatCircle = new CircleTextView(pageBuilder.context, smallButtonSize, whichColor);
                repeatCircle.setLayoutParams(new RelativeLayout.LayoutParams(circleButtonSize, circleButtonSize));
                repeatCircle.setBackgroundColor(Color.TRANSPARENT);
                repeatView.addView(repeatCircle);
                Launcher.viewRegistry.register(repeatCircle);

                // Only the repeat icon uses this padding: spacing/6 + spacing, which is 3 + 20 =
                // 23 for spacing 20 with integer division. The shuffle icon uses plain spacing.
                int shuffleRepeatButtonPaddingAll = overlayPadding2dp / 6 + overlayPadding2dp;
                ImageView repeatIcon = new ImageView(pageBuilder.context);
                params = new RelativeLayout.LayoutParams(circleButtonSize, circleButtonSize);
                repeatIcon.setLayoutParams(params);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                repeatIcon.setImageResource(R.drawable.repeate_image);
                repeatIcon.setPadding(shuffleRepeatButtonPaddingAll, shuffleRepeatButtonPaddingAll, shuffleRepeatButtonPaddingAll, shuffleRepeatButtonPaddingAll);
                repeatView.addView(repeatIcon);
                // The icon colour reflects the player's repeat state when the page is built. It is
                // tinted through ColorTinter with the theme colour when repeat is enabled, and
                // given a white colour filter otherwise.
                if (pageBuilder.musicPlayer.isRepeatEnabled()) {
                    ColorTinter.tint("#", whichColor, repeatIcon);
                } else {
                    repeatIcon.setColorFilter(Color.parseColor("#FFFFFF"));
                }

                // This radian constant lies between π/2 and π, so sin is positive and cos
                // negative. Shuffle therefore mirrors repeat, landing right of and above the
                // centre.
                double angle130 = 2.2689280275926285;
                double sin2 = Math.sin(angle130);
                double cos2 = Math.cos(angle130);
                pageBuilder.config.playerView.getShuffleButtonView().removeAllViews();
                final RelativeLayout shuffleView = pageBuilder.config.playerView.getShuffleButtonView();
                BoundsHelper.applyBounds(circleButtonSize, circleButtonSize, shuffleView);
                shuffleView.setX((int) (sin2 * circleRadius + circleCenterX) - halfButtonSize);
                shuffleView.setY((int) (cos2 * circleRadius + circleCenterY) - circleButtonSize);
                shuffleView.setBackgroundColor(Color.TRANSPARENT);

                CircleTextView shuffleCircle = new CircleTextView(pageBuilder.context, smallButtonSize, whichColor);
                shuffleCircle.setLayoutParams(new RelativeLayout.LayoutParams(circleButtonSize, circleButtonSize));
                shuffleCircle.setBackgroundColor(Color.TRANSPARENT);
                shuffleView.addView(shuffleCircle);
                Launcher.viewRegistry.register(shuffleCircle);

                ImageView shuffleIcon = new ImageView(pageBuilder.context);
                params = new RelativeLayout.LayoutParams(circleButtonSize, circleButtonSize);
                shuffleIcon.setLayoutParams(params);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                shuffleIcon.setImageResource(R.drawable.shuffel_image);
                shuffleIcon.setPadding(overlayPadding2dp, overlayPadding2dp, overlayPadding2dp, overlayPadding2dp);
                shuffleView.addView(shuffleIcon);
                // Same state-to-colour rule as repeat, driven by the shuffle flag.
                if (pageBuilder.musicPlayer.isShuffleEnabled()) {
                    ColorTinter.tint("#", whichColor, shuffleIcon);
                } else {
                    shuffleIcon.setColorFilter(Color.parseColor("#FFFFFF"));
                }

                // At angle 0, sin is 0 and cos is 1, so play sits directly below the centre. In
                // the example its X is 540 − 67 = 473 and its Y is 864 + 351 − 67 = 1148.
                double angle0 = 0.0;
                double sin3 = Math.sin(angle0);
                int playX = (int) (sin3 * circleRadius + circleCenterX);
                double cos3 = Math.cos(angle0);
                // The play button is 5/4 of a small button, 168 px for 135. Its position subtracts
                // halfButtonSize (67), not half of 168 (84), so the box's centre falls 17 px right
                // of and below the circle point.
                int playButtonSize = circleButtonSize * 5 / 4;
                pageBuilder.config.playerView.getPlayButtonView().removeAllViews();
                final RelativeLayout playView = pageBuilder.config.playerView.getPlayButtonView();
                BoundsHelper.applyBounds(playButtonSize, playButtonSize, playView);
                playView.setX(playX - halfButtonSize);
                playView.setY((int) (cos3 * circleRadius + circleCenterY) - halfButtonSize);

                ArcRingView playRing = new ArcRingView(pageBuilder.context, playButtonSize, playButtonSize, whichColor);
                params = new RelativeLayout.LayoutParams(playButtonSize, playButtonSize);
                playRing.setLayoutParams(params);
                playRing.setBackgroundColor(Color.TRANSPARENT);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                playView.addView(playRing);
                Launcher.viewRegistry.register(playRing);

                ImageView playIcon = new ImageView(pageBuilder.context);
                ViewLayouts.placeView(playButtonSize, playButtonSize, playIcon, RelativeLayout.CENTER_IN_PARENT);
                playIcon.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
                playIcon.setImageResource(R.drawable.play);
                playRing.addView(playIcon);

                // π/4 puts next below and to the right, since sin and cos are both about 0.707. In
                // the example X is (int)(248.2 + 540) − 67 = 721 and Y is (int)(248.2 + 864) − 67
                // = 1045.
                double angle45 = 0.7853981633974483;
                double sin4 = Math.sin(angle45);
                double cos4 = Math.cos(angle45);
                pageBuilder.config.playerView.getNextButtonView().removeAllViews();
                final RelativeLayout nextSongView = pageBuilder.config.playerView.getNextButtonView();
                BoundsHelper.applyBounds(circleButtonSize, circleButtonSize, nextSongView);
                nextSongView.setX((int) (sin4 * circleRadius + circleCenterX) - halfButtonSize);
                nextSongView.setY((int) (cos4 * circleRadius + circleCenterY) - halfButtonSize);
                nextSongView.setBackgroundColor(Color.TRANSPARENT);

                ArcRingView nextRing = new ArcRingView(pageBuilder.context, circleButtonSize, circleButtonSize, whichColor);
                params = new RelativeLayout.LayoutParams(circleButtonSize, circleButtonSize);
                nextRing.setLayoutParams(params);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                nextRing.setBackgroundColor(Color.TRANSPARENT);
                nextSongView.addView(nextRing);
                Launcher.viewRegistry.register(nextRing);

                ImageView nextIcon = new ImageView(pageBuilder.context);
                ViewLayouts.placeView(circleButtonSize, circleButtonSize, nextIcon, RelativeLayout.CENTER_IN_PARENT);
                nextIcon.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
                nextIcon.setImageResource(R.drawable.next);
                nextRing.addView(nextIcon);

                // −π/4 flips only the sine, so previous mirrors next across the vertical axis: X
                // is (int)(540 − 248.2) − 67 = 224 and Y is again 1045.
                double angleMinus45 = -0.7853981633974483;
                double sin5 = Math.sin(angleMinus45);
                double cos5 = Math.cos(angleMinus45);
                pageBuilder.config.playerView.getPreviousButtonView().removeAllViews();
                final RelativeLayout previousSongView = pageBuilder.config.playerView.getPreviousButtonView();
                BoundsHelper.applyBounds(circleButtonSize, circleButtonSize, previousSongView);
                previousSongView.setX((int) (sin5 * circleRadius + circleCenterX) - halfButtonSize);
                previousSongView.setY((int) (cos5 * circleRadius + circleCenterY) - halfButtonSize);
                previousSongView.setBackgroundColor(Color.TRANSPARENT);

                ArcRingView previousRing = new ArcRingView(pageBuilder.context, circleButtonSize, circleButtonSize, whichColor);
                params = new RelativeLayout.LayoutParams(circleButtonSize, circleButtonSize);
                previousRing.setLayoutParams(params);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                previousRing.setBackgroundColor(Color.TRANSPARENT);
                previousSongView.addView(previousRing);
                Launcher.viewRegistry.register(previousRing);

                ImageView previousIcon = new ImageView(pageBuilder.context);
                ViewLayouts.placeView(circleButtonSize, circleButtonSize, previousIcon, RelativeLayout.CENTER_IN_PARENT);
                previousIcon.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
                previousIcon.setImageResource(R.drawable.previous);
                previousRing.addView(previousIcon);
                //endregion

                //region Song playing status parameters
                int songNameSize = displayWidth - displayWidth / 5;
                LayoutConfig songNameConfig = pageBuilder.config;
                final Typeface typeFace = songNameConfig.typeface;
                TextView songNameTextView = songNameConfig.playerView.getSongNameView();
                params = TextLayouts.createParams(songNameSize, RelativeLayout.LayoutParams.WRAP_CONTENT, songNameTextView);
                int textPadding = doublePadding / 2;
                int textPaddingRight = doublePadding * 2;
                songNameTextView.setPadding(textPadding, textPadding, textPaddingRight, textPadding);
                // The title sits 5 spacings down and the artist 8 spacings down, 100 and 160 px
                // for spacing 20, so the artist line falls below the title.
                songNameTextView.setY(overlayPadding2dp * 5);
                songNameTextView.setX(offset);
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                // A marquee TextView scrolls only when it is single-line and selected, which is
                // why setSingleLine and setSelected(true) follow. The repeat limit sets how many
                // passes the scroll makes.
                songNameTextView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                songNameTextView.setMarqueeRepeatLimit(5000);
                songNameTextView.setSingleLine(true);
                songNameTextView.setSelected(true);
                songNameTextView.setGravity(Gravity.CENTER);
                songNameTextView.setMaxLines(1);
                songNameTextView.setTextColor(Color.WHITE);
                songNameTextView.setTypeface(typeFace);

                Context singerContext = pageBuilder.context;
                LayoutConfig singerNameConfig = pageBuilder.config;
                Typeface singerTypeFace = singerNameConfig.typeface;
                TextView singerNameTextView = singerNameConfig.playerView.getSingerNameView();
                params = TextLayouts.createParams(songNameSize, RelativeLayout.LayoutParams.WRAP_CONTENT, singerNameTextView);
                singerNameTextView.setPadding(textPadding, textPadding, textPaddingRight, textPadding);
                singerNameTextView.setY(overlayPadding2dp * 8);
                singerNameTextView.setX(0f);
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                // The artist text starts as the R.string.Unknown resource, while the title gets no
                // initial text here.
                StringSetter.setText(singerContext, R.string.Unknown, singerNameTextView);
                singerNameTextView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                singerNameTextView.setMarqueeRepeatLimit(5000);
                singerNameTextView.setSingleLine(true);
                singerNameTextView.setSelected(true);
                singerNameTextView.setGravity(Gravity.CENTER);
                singerNameTextView.setMaxLines(1);
                singerNameTextView.setTextColor(Color.WHITE);
                singerNameTextView.setTypeface(singerTypeFace);

                // With spacing 20, the time labels are 60 px tall. The seek bar is 1040 − 300 =
                // 740 px wide and 10 + 60 = 70 px tall, and setY(−30) raises it above the bottom
                // edge it is aligned to.
                int margin = pageBuilder.config.itemSpacing;
                int songTimeTextViewHeight = margin * 3;
                int seekBarWidth = triangleWidth - margin * 15;
                params = new RelativeLayout.LayoutParams(seekBarWidth, margin / 2 + songTimeTextViewHeight);
                pageBuilder.config.playerView.getSeekBarView().setLayoutParams(params);
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                pageBuilder.config.playerView.getSeekBarView().setY(-margin * 3 / 2.0F);
                pageBuilder.config.playerView.getSeekBarView().setX(offset);

                // Both time labels are an eighth of the triangle width, 130 px, and are centred
                // horizontally. Their X then shifts them from the centre: the start label by −(370
                // + 40) = −410 and the end label by 370 + 20 = 390. This places them near the left
                // and right ends of the 740 px seek bar.
                int songTimeTextViewWidth = triangleWidth / 8;
                TextView songStartTime = pageBuilder.config.playerView.getSongStartTimeView();
                params = new RelativeLayout.LayoutParams(songTimeTextViewWidth, songTimeTextViewHeight);
                songStartTime.setLayoutParams(params);
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                songStartTime.setGravity(Gravity.CENTER);
                songStartTime.setText("00:00");
                songStartTime.setTextColor(Color.WHITE);
                songStartTime.setMaxLines(1);
                songStartTime.setEllipsize(TextUtils.TruncateAt.END);
                songStartTime.setTypeface(pageBuilder.config.typeface);
                songStartTime.setX(-seekBarWidth / 2.0F - margin * 2);
                // Both labels share this Y, which is half their height above the bottom edge: −30
                // px for a 60 px label.
                float songTimeY = 0.0F - songTimeTextViewHeight / 2.0F;
                songStartTime.setY(songTimeY);

                TextView songEndTime = pageBuilder.config.playerView.getSongEndTimeView();
                params = new RelativeLayout.LayoutParams(songTimeTextViewWidth, songTimeTextViewHeight);
                songEndTime.setLayoutParams(params);
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                songEndTime.setGravity(Gravity.CENTER);
                songEndTime.setText("00:00");
                songEndTime.setTextColor(Color.WHITE);
                songEndTime.setMaxLines(1);
                songEndTime.setEllipsize(TextUtils.TruncateAt.END);
                songEndTime.setTypeface(pageBuilder.config.typeface);
                songEndTime.setX(seekBarWidth / 2.0F + margin);
                songEndTime.setY(songTimeY);
                //endregion

                int equalizerWidth = displayWidth * 3 / 4;

                pageBuilder.config.playerView.getEqualizerView().removeAllViews();
                EqualizerView view = pageBuilder.config.playerView.getEqualizerView();
                params = new RelativeLayout.LayoutParams(equalizerWidth, displayHeight / 8);
                view.setLayoutParams(params);
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                view.setX(offset);
                view.setY(-overlayPadding2dp * 9);
                view.setBackgroundColor(Color.TRANSPARENT);
                Launcher.viewRegistry.register(view);

                // The music view is attached only after every child is configured, and the root is
                // then tagged "page2".
                rootLayout.addView(musicView);

                rootLayout.setTag("page" + pageIndex);
            }
            break;
        }

        // Every page, whatever its index, gets a PlayerTouchListener on its root after its own
        // content is in place.
        rootLayout.setOnTouchListener(new PlayerTouchListener(PlayerFragment.this, context));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, as when the fragment is created without newInstance, the page
        // defaults to index 1.
        pageIndex = getArguments() != null ? getArguments().getInt("val") : 1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Page 0 inflates the app list layout and every other page inflates fragment_zero. Both
        // roots must be RelativeLayout for the cast to succeed. Passing attachToRoot as false
        // leaves attaching the view to the fragment framework.
        if (pageIndex == 0) {
            rootLayout = (RelativeLayout) inflater.inflate(R.layout.app_list_layout, container, false);
        } else {
            rootLayout = (RelativeLayout) inflater.inflate(R.layout.fragment_zero, container, false);
        }

        // context stays null when there is no container. onActivityCreated and onDestroy use it for
        // the receiver on page 0.
        context = container != null ? container.getContext() : null;

        return rootLayout;
    }

    @Override
    public void onDestroy() {
        // This mirrors the page-0-only registration. If registration failed or context is null,
        // unregisterReceiver throws; the exception is caught and printed so that super.onDestroy
        // still runs.
        if (pageIndex == 0) {
            try {
                context.unregisterReceiver(packageReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // After this runs, package broadcasts are only stored as flags until onResume runs.
        isResumed = false;
        super.onPause();
    }

    @Override
    public void onResume() {
        // The flag is set before the replay below, so the receiver treats broadcasts from now on
        // as live.
        isResumed = true;
        super.onResume();

        if (pageIndex == 0) {
            // While the player is showing, page 0 dismisses it through the package monitor on
            // every resume.
            if (AppCache.playerVisible) {
                if (packageController != null)
                    packageController.dismiss();
            }

            // A pending removal is replayed unless AppCache.skipPackageUpdate is set. In that case
            // only the skip flag is reset and the removed flag stays true, so the next resume with
            // the skip flag clear performs the update(true) refresh.
            if (settings.getBoolean(R.string.pref_key__is_package_removed, false)) {
                if (!AppCache.skipPackageUpdate) {
                    settings.setPackageRemoved(false);
                    packageController.update(true);
                } else {
                    AppCache.skipPackageUpdate = Boolean.FALSE;
                }
            }
            // A pending install is always consumed: its flag is cleared before update(false). If
            // both flags were set, the removal refresh runs first and the install refresh second.
            if (settings.getBoolean(R.string.pref_key__is_package_added, false)) {
                settings.putBoolean(R.string.pref_key__is_package_added, false);
                packageController.update(false);
            }
        }
    }

    /** Handles a back press; false leaves it to the caller. */
    public boolean onBackPressed() {
        {
            // The dialog layer takes priority over the player. If it is visible, it is emptied and
            // hidden, and a folder-list dialog, found by its TAG_WHICH_DIALOG tag, also makes the
            // settings dialog container visible again. Any visible dialog consumes the press.
            if (null != AppCache.dialogLayer
                    && AppCache.dialogLayer.getVisibility() == View.VISIBLE) {
                AppCache.dialogLayer.removeAllViews();
                AppCache.dialogLayer.setVisibility(View.GONE);
                if (null != AppCache.dialogLayer.getTag(R.string.TAG_WHICH_DIALOG)) {
                    if (AppCache.dialogLayer.getTag(R.string.TAG_WHICH_DIALOG).equals("DIALOG_FOLDER_LIST")) {
                        if (null != AppCache.settings &&
                                null != AppCache.settings.dialogContainer) {
                            AppCache.settings.dialogContainer.setVisibility(View.VISIBLE);
                        }
                    }
                }
                return true;
            }

            // Only page 0 has a packageController, so on other pages a visible player does not
            // consume the press and false is returned.
            if (AppCache.playerVisible) {
                if (packageController != null) {
                    packageController.dismiss();
                    return true;
                }
            }

            return false;
        }
    }

    /** Handles a Home press while the launcher shows; false leaves it. */
    public boolean consumeBack() {
        {
            // This is the same player dismissal as the second half of onBackPressed, without the
            // dialog-layer check. Pages other than 0 always return false.
            if (AppCache.playerVisible) {
                if (packageController != null) {
                    packageController.dismiss();
                    return true;
                }
            }
            return false;
        }
    }

    static {
        // Built at class load. The filter also requires the "package" data scheme, which package
        // install and removal broadcasts carry in their data URI.
        packageFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        packageFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        packageFilter.addAction(Intent.ACTION_PACKAGE_FULLY_REMOVED);
        packageFilter.addDataScheme("package");
    }

}
