package ui.player;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.lw.eyecatching2.launcher.Launcher;

import common.GestureListener;

/** A page's touch listener: its swipes and long presses go to the Launcher's hooks. */
public class PlayerTouchListener extends GestureListener {
    public final PlayerFragment fragment;

    public PlayerTouchListener(PlayerFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void handleTouch(View v, MotionEvent event) {
        // A page has no tap target of its own; only its gestures count.
    }

    @Override
    public void onSwipe() {
        Launcher.handleSwipe();
    }

    @Override
    public void onLongPress() {
        Launcher.handleLongPress();
    }
}
