package ui.player;

import android.widget.RelativeLayout;
import android.widget.TextView;

public class TextLayouts {
    /** Gives the text view params of the given size and returns them for rules. */
    public static RelativeLayout.LayoutParams createParams(int width, int height, TextView textView) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        textView.setLayoutParams(params);
        return params;
    }
}
