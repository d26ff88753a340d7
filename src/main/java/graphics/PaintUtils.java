package graphics;

import android.graphics.Color;
import android.graphics.Paint;

public class PaintUtils {
    /** Sets the paint to the colour prefix + hex, e.g. "#66" and "00E5FF". */
    public static void applyColor(StringBuilder prefix, String hex, Paint paint) {
        paint.setColor(Color.parseColor(prefix.append(hex).toString()));
    }
}
