/*
 * Gives a view RelativeLayout params of the given width and height.
 */
package layouts;

import android.view.View;
import android.widget.RelativeLayout;

public class BoundsHelper {
    public static void applyBounds(int width, int height, View view) {
        view.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
    }
}
