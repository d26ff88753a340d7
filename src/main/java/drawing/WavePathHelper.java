package drawing;

import android.graphics.Path;

public class WavePathHelper {
    /** Draws a line to (a * n / m, y). */
    public static void lineTo(float a, float n, float m, Path path, float y) {
        path.lineTo(a * n / m, y);
    }
}
