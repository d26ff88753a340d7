package util;

import android.graphics.Color;
import android.widget.ImageView;

public class ColorTinter {
    /** Tints the image with the colour prefix + hex, e.g. "#" and "00E5FF". */
    public static void tint(String prefix, String hex, ImageView imageView) {
        imageView.setColorFilter(Color.parseColor(prefix + hex));
    }
}
