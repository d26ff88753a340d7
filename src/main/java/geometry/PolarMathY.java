package geometry;

public class PolarMathY {
    /** The y of the point at angle on the ellipse with radii (rx, ry) around (cx, cy). */
    public static double compute(double angle, double rx, double ry, double cx, double cy) {
        return cy + ry * Math.sin(angle);
    }
}
