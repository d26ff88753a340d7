/*
 * Shows the current hour, minute and AM/PM marker as white text centered along a horizontal line
 * two thirds down the view, and opens the clock when tapped. The constructor builds the paint and
 * path from the given size and schedules a delayed task that reads the time in the system's 12- or
 * 24-hour style, stores it in the text fields and invalidates; onDraw only joins those fields. A
 * touch listener records the press point and turns a short, still release into a clock launch,
 * while the swipe and long-press callbacks mark the gesture as cancelled.
 */
package app.battery;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.format.DateFormat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.lw.eyecatching2.launcher.Launcher;

import common.GestureListener;
import common.ViewUtils;
import clock.TimeDisplay;

import java.util.Calendar;

public class DigitalClockView extends RelativeLayout implements TimeDisplay {

	public Context context;
	public Typeface typeface;

	public Calendar calendar;
	public String timeFormat = "";
	public String hourText = "";
	public String minuteText = "";
	public String amPmText = "";

	public Paint paint;
	public Path path;


    public float touchDownX, touchDownY;
    public boolean touchMoved, touchCancelled;

	public DigitalClockView(Context context, int width, int height, Typeface typeface) {
            super(context);

            this.context = context;
            this.typeface = typeface;

            // paint and path exist only when a size is non-zero; without them onDraw draws nothing.
            if (width != 0 || height != 0) {

                    paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    paint.setStyle(Paint.Style.FILL);
                    paint.setPathEffect((null));
                    // Text size is a fifth of the width; with center alignment the text centers on
                    // the path's midpoint at width/2.
                    paint.setTextSize(width/5f);
                    paint.setColor(Color.WHITE);
                    paint.setTextAlign(Paint.Align.CENTER);

                    path = new Path();
                    path.moveTo(0, 2 * height / 3f);
                    path.lineTo(width, 2 * height / 3f);

                    scheduleTimeUpdate();
            }

            setOnTouchListener(new GestureListener(context) {

                @Override
                public void handleTouch(View view,MotionEvent event) {

                    int action = event.getAction();

                    if (action == MotionEvent.ACTION_DOWN) {

                        touchDownX = event.getX();
                        touchDownY = event.getY();
                        touchMoved = false;
                        touchCancelled = false;

                    } else if (action == MotionEvent.ACTION_UP) {

                        float touchX = event.getX();
                        float touchY = event.getY();

                        // Uses the constructor's width and height, so a view built with zero size
                        // never opens the clock.
                        boolean withinBounds = touchDownX > 0 && touchDownX < width && touchDownY > 0 && touchDownY < height;
                        // A release more than 80 pixels from the press on either axis counts as a
                        // drag; a press at (100, 50) released at (190, 60) cancels.
                        boolean actionCancelled = touchMoved || touchCancelled || Math.abs(touchDownX - touchX) > 80 || Math.abs(touchDownY - touchY) > 80;

                        if (!actionCancelled && withinBounds) ViewUtils.openClock(context);
                    }
                }


                @Override
                public void onSwipe() {
                    // Marks the gesture so the following release does not open the clock.
                    touchMoved = true;
                    Launcher.handleSwipe();
                }

                @Override
                public void onLongPress() {
                    touchCancelled = true;
                }

            });
        }

	public void scheduleTimeUpdate(){

            // handler to post the time
            Handler handler = new Handler();
            final Runnable updateTimeTask = new Runnable() {
                public void run() {

                    // The calendar is created on first run and reused afterwards.
                    if (calendar == null) calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(System.currentTimeMillis());

                    if (DateFormat.is24HourFormat(context)) {
                        timeFormat = "HH";
                        amPmText = "";
                    } else {
                        timeFormat = "hh";
                        // DateFormat.format returns a CharSequence, cast here; at 21:05 in 12-hour
                        // mode hourText is "09", while in 24-hour mode it is "21" and the drawn
                        // string ends with a space because amPmText is empty.
                        amPmText = (String)DateFormat.format("aa", calendar);
                    }
                    hourText = (String)DateFormat.format(timeFormat, calendar);
                    minuteText = (String)DateFormat.format("mm", calendar);

                    invalidate();
                }
            };
            // new Handler() binds to the calling thread's Looper, so the task runs on the thread
            // that built the view, 350 ms later.
            handler.postDelayed( updateTimeTask,350);
        }

	@Override
	public void onDraw(Canvas canvas) {

		super.onDraw(canvas);
		// Built without a size, the view has nothing to draw.
		if (paint == null) return;

		paint.setTypeface(typeface);
		canvas.drawTextOnPath(hourText + ":" + minuteText + " " + amPmText , path, 0, 0, paint);
	}

}
