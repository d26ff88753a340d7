package layout;

import android.widget.RelativeLayout;

public class LayoutParamsFactory {
    /** Params of the given size with one RelativeLayout rule, e.g. ALIGN_PARENT_RIGHT. */
    public static RelativeLayout.LayoutParams create(int width, int height, int rule) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(rule);
        return params;
    }
}
