package clock;

/** A widget that shows the date; the Launcher calls it when the date changes. */
public interface TimeListener {
    void startClock();
}
