/*
 * Posted once by the AnalogClockView constructor. It gives the clock default-locale formats for
 * two-digit seconds, minutes and 12-hour hours (01 to 12), and getSecondsInDegree needs these
 * before it reads the time.
 */
package app.battery;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class ClockTickUpdater
        implements Runnable {
    public final AnalogClockView clock;

    public ClockTickUpdater(AnalogClockView clock) {
        this.clock = clock;
    }

    @Override
    public void run() {
        this.clock.secondFormat = new SimpleDateFormat("ss", Locale.getDefault());
        this.clock.minuteFormat = new SimpleDateFormat("mm", Locale.getDefault());
        this.clock.hourFormat = new SimpleDateFormat("hh", Locale.getDefault());
    }
}
