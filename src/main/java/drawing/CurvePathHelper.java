package drawing;

import android.graphics.Path;

public class CurvePathHelper {
    /** Draws a line to (x, b - a * n). */
    public static void lineTo(float a, float n, float b, Path path, float x) {
        path.lineTo(x, b - a * n);
    }
}
