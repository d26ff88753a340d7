package geometry;

public class PolarMathX {
    /** The x of the point at angle on the ellipse with radii (rx, ry) around (cx, cy). */
    public static double compute(double angle, double rx, double ry, double cx, double cy) {
        return cx + rx * Math.cos(angle);
    }
}
