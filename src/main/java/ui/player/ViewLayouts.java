/*
 * Sets a view's layout params from LayoutParamsFactory, given a size and one rule.
 */
package ui.player;

import android.view.View;

import layout.LayoutParamsFactory;

public class ViewLayouts {
    public static void placeView(int width, int height, View view, int rule) {
        view.setLayoutParams(LayoutParamsFactory.create(width, height, rule));
    }
}
