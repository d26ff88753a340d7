package math;

public class Fractions {
    /** x less n / m of a, e.g. offset(10, 5, 2, 100) = 75. */
    public static float offset(float a, float n, float m, float x) {
        return x - a * n / m;
    }
}
