/*
 * Creates the player page's whole view tree once, in the constructor, and gives each part out
 * through a getter. It sets no sizes, text, images or listeners itself; those are left to whoever
 * holds the getters.
 */
package ui.player;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import equalizer.EqualizerView;

/**
 * The music player page's view tree: the song-list back view and the base view, which holds
 * every control. PlayerFragment sizes and places each one.
 */
public class PlayerView extends RelativeLayout {
    /**
     * All fields are final and set in the constructor, so each getter returns the same instance
     * for the view's whole lifetime.
     */
    private final RelativeLayout musicBaseView, musicSongListBackView;
    private final RelativeLayout albumButtonView, songsListButtonView, repeatButtonView, shuffleButtonView;
    private final RelativeLayout playButtonView, nextButtonView, previousButtonView;
    private final TextView songNameView, singerNameView, songStartTimeView, songEndTimeView;
    private final SeekBar seekBarView;
    private final EqualizerView equalizerView;

    public PlayerView(Context context) {
        super(context);
        musicSongListBackView = new RelativeLayout(context);
        musicBaseView = new RelativeLayout(context);
        // Order matters here: RelativeLayout draws later children on top, so the base view with
        // the controls is drawn over the song-list back view.
        addView(musicSongListBackView);
        addView(musicBaseView);
        // Each control goes into the base view, not into this layout, and their draw order within
        // it is the order of these lines.
        albumButtonView = add(new RelativeLayout(context));
        songsListButtonView = add(new RelativeLayout(context));
        repeatButtonView = add(new RelativeLayout(context));
        shuffleButtonView = add(new RelativeLayout(context));
        playButtonView = add(new RelativeLayout(context));
        nextButtonView = add(new RelativeLayout(context));
        previousButtonView = add(new RelativeLayout(context));
        songNameView = add(new TextView(context));
        singerNameView = add(new TextView(context));
        seekBarView = add(new SeekBar(context));
        songStartTimeView = add(new TextView(context));
        songEndTimeView = add(new TextView(context));
        // Added last, so where it overlaps another control the equalizer is drawn on top.
        equalizerView = add(new EqualizerView(context));
    }

    /**
     * Adds the view to the base view and returns it with its own type, so each field is set in one
     * line. The constructor creates musicBaseView before the first call.
     */
    private <T extends android.view.View> T add(T view) {
        musicBaseView.addView(view);
        return view;
    }

    public RelativeLayout getMusicBaseView() {
        return musicBaseView;
    }

    public RelativeLayout getMusicSongListBackView() {
        return musicSongListBackView;
    }

    public RelativeLayout getAlbumButtonView() {
        return albumButtonView;
    }

    public RelativeLayout getSongsListButtonView() {
        return songsListButtonView;
    }

    public RelativeLayout getRepeatButtonView() {
        return repeatButtonView;
    }

    public RelativeLayout getShuffleButtonView() {
        return shuffleButtonView;
    }

    public RelativeLayout getPlayButtonView() {
        return playButtonView;
    }

    public RelativeLayout getNextButtonView() {
        return nextButtonView;
    }

    public RelativeLayout getPreviousButtonView() {
        return previousButtonView;
    }

    public TextView getSongNameView() {
        return songNameView;
    }

    public TextView getSingerNameView() {
        return singerNameView;
    }

    public SeekBar getSeekBarView() {
        return seekBarView;
    }

    public TextView getSongStartTimeView() {
        return songStartTimeView;
    }

    public TextView getSongEndTimeView() {
        return songEndTimeView;
    }

    public EqualizerView getEqualizerView() {
        return equalizerView;
    }
}
