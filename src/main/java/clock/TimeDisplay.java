package clock;

/** A widget that shows the time; the Launcher calls it on each time tick. */
public interface TimeDisplay {
    void scheduleTimeUpdate();
}
