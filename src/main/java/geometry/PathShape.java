package geometry;

import android.graphics.Path;

public class PathShape {
    public final Path path = new Path();

    /** A regular polygon around (cx, cy), its first corner straight above the centre. */
    public void buildPolygon(float cx, float cy, float radius, int sides) {
        path.reset();
        for (int i = 0; i < sides; i++) {
            double angle = 2 * Math.PI * i / sides - Math.PI / 2;
            float x = (float) (cx + radius * Math.cos(angle));
            float y = (float) (cy + radius * Math.sin(angle));
            if (i == 0) path.moveTo(x, y);
            else path.lineTo(x, y);
        }
        path.close();
    }
}
