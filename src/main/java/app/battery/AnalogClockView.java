/*
 * Draws a live analog clock face with hour, minute and second hands, and opens a clock screen when
 * a short tap lands near the middle. Each hand is a line from the center plus a short tail on the
 * opposite side. The constructor posts a ClockTickUpdater that fills in the three date formats
 * after half a second; until then getSecondsInDegree leaves every angle at zero, so all hands
 * point to twelve. While the view is attached, a ticker invalidates it once per second, and onDraw
 * reads the time, sets radius and center, and draws. The tap test uses radius and center, so no
 * tap opens the clock before the first draw.
 */
package app.battery;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.lw.eyecatching2.launcher.Launcher;

import views.LabelledView;

import common.GestureListener;
import common.ViewUtils;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

public class AnalogClockView extends RelativeLayout
        implements LabelledView {
    public Runnable ticker;
    public Handler handler;
    public DateFormat hourFormat;
    public DateFormat minuteFormat;
    public DateFormat secondFormat;
    public Date now;
    public int seconds;
    public int minutes;
    public int centerX;
    public int centerY;
    /**
     * Scratch values, rewritten for each hand segment in onDraw and read only by that segment.
     */
    public float startX;
    public float startY;
    public float tipX;
    public double handAngle;
    public int size;
    public int radius;
    public int strokeWidth;
    public int tickSize;
    public Paint paint;
    /**
     * Hand angles in degrees clockwise from twelve: index 0 is seconds, 1 minutes and 2 hours.
     * angles refers to this same array, because getSecondsInDegree returns it.
     */
    public float degrees[];
    public float angles[];
    /**
     * Set by the gesture callbacks and cleared on each ACTION_DOWN; either one stops ACTION_UP
     * from counting as a tap.
     */
    public boolean moved;
    public boolean longPressed;
    public float   downX;
    public float   downY;

    /**
     * Read by the ticker, so the per-second redraw chain ends once the view leaves the window.
     */
    public boolean detached = false;

    public AnalogClockView(Context context, int size) {
        super(context);
        degrees = new float[3];
        angles = getSecondsInDegree();
        // A size of zero leaves paint null, so onDraw returns at once and the formats are never
        // set.
        if (size != 0) {
            this.size = size;

            // Both scale with size: for size 400 the stroke is 10 and tickSize is 13.
            strokeWidth = size / 40;
            tickSize = size / 30;
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // The Handler uses the constructing thread's Looper; the updater sets the formats 500
            // ms later.
            new Handler().postDelayed(new ClockTickUpdater(this), 500L);
        }
        setOnTouchListener(new GestureListener(context){
            @Override
            public void onLongPress() {
                longPressed = true;
                Launcher.handleLongPress();
            }

            @Override
            public void onSwipe() {
                moved = true;
            }

            @Override
            public void handleTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN: {
                        downX = event.getX();
                        downY = event.getY();
                        longPressed = false;
                        moved = false;
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        boolean isTap = false;
                        float currentX = event.getX();
                        float currentY = event.getY();
                        // The finger may move up to 80 pixels on each axis between down and up and
                        // still count as a tap.
                        float touchSlop = 80.0f;
                        // Half the side of the square that accepts taps. With size 400, radius is
                        // 194 and this is 194 - 48 = 146, so the square spans 54 to 346 on both
                        // axes, edges excluded.
                        int middleOfRect = radius - radius / 4;
                        float pressX = downX;
                        float pressY = downY;
                        int tmpTopLeftX = centerX - middleOfRect;
                        int tmpTopLeftY = centerY - middleOfRect;
                        int tmpBottomRightX = centerX + middleOfRect;
                        int tmpBottomRightY = centerY + middleOfRect;
                        // a tap is a touch that stayed within the slop and was neither a long press nor a move
                        if (!(longPressed || moved)) {
                            float diffX = Math.abs(pressX - currentX);
                            float diffY = Math.abs(pressY - currentY);
                            if (!(diffX > touchSlop || diffY > touchSlop)) {
                                isTap = true;
                            }
                        }
                        if (isTap) {
                            // Tests the press point, not the release point.
                            if (pressX > ((float) tmpTopLeftX) && pressX < ((float) tmpBottomRightX) && pressY > ((float) tmpTopLeftY) && pressY < ((float) tmpBottomRightY)) {
                                ViewUtils.openClock(context);
                            }
                        }
                        break;
                    }
                }
            }
        });
    }

    public float[] getSecondsInDegree() {

        now = Calendar.getInstance().getTime();
        // Before the formats exist, the array is returned unchanged, holding zeros or the last
        // values read.
        if (secondFormat != null && hourFormat != null && minuteFormat != null) {
            seconds = Integer.parseInt(secondFormat.format(now));
            minutes = Integer.parseInt(minuteFormat.format(now));
            int hours = Integer.parseInt(hourFormat.format(now));
            // Seconds move 6 degrees each. The minute hand adds 0.1 degree per second and the hour
            // hand 0.5 degree per minute, so 3:15:30 gives 180, 93 and 97.5. "hh" yields 12 at
            // noon, and 360 degrees points the same way as 0.
            degrees[0] = seconds * 6;
            float base = minutes * 6;
            degrees[1] = seconds * 0.1f + base;
            base = hours * 30;
            degrees[2] = minutes * 0.5f + base;
        }

        return degrees;
    }

    @Override
    public void setFont(String fontFamily, int fontStyle, Typeface typeface) {
    }

    @Override
    public void setText(String title) {
    }

    @Override
    public void clearState() {
    }

    @Override
    public void onAttachedToWindow() {
        detached = false;
        super.onAttachedToWindow();
        // A new handler and ticker are made on each attach, and the first tick runs at once so the
        // face is drawn right away.
        handler = new Handler();
        // redraws and reschedules itself at the start of the next second until detached
        ticker = new Runnable() {
            @Override
            public void run() {
                if (detached) return;
                invalidate();
                long nextTick = SystemClock.uptimeMillis();
                // Rounds up to the next whole second of uptime. At 12345 ms the next tick is
                // 13000; at exactly 13000 it is 14000.
                nextTick += (1000 - nextTick % 1000L);
                handler.postAtTime(ticker, nextTick);
            }
        };
        ticker.run();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only the flag is set; the next pending tick sees it and stops rescheduling.
        detached = true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Built without a size, the view has nothing to draw.
        if (paint == null) return;
        // Geometry is recomputed on each draw: size 400 gives radius 200 - 6 = 194 and center 200.
        radius = (size / 2) - (tickSize / 2);
        centerX = size / 2;
        centerY = size / 2;
        angles = getSecondsInDegree();
        paint.setStrokeWidth((strokeWidth * 2) + strokeWidth / 2f);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(centerX, centerY, tickSize, paint);
        paint.setStrokeWidth(6.0F);
        // With 180 minus the angle, tip = center + L*(sin, cos) points up at 0 degrees (cos is -1
        // and screen y grows downward) and right at 90, so the hands turn clockwise from twelve.
        handAngle = ((double) (180.0F - angles[2]) * Math.PI / 180.0D);
        startX = (float) centerX;
        startY = (float) centerY;
        // Hour hand: stroke 6 and length radius - 8 * tickSize, which is 90 px for size 400.
        tipX = (float) ((double) centerX + ((double) (radius - tickSize * 8) * Math.sin(handAngle)));
        canvas.drawLine(startX, startY, tipX, (float) ((double) centerY + ((double) (radius - tickSize * 8) * Math.cos(handAngle))), paint);
        handAngle = ((double) (180.0F - angles[2]) * Math.PI / 180.0D);
        startX = (float) centerX;
        startY = (float) centerY;
        // The tail subtracts the same offsets to point the opposite way; its length is radius / 5.
        tipX = (float) ((double) centerX - ((double) (radius / 5) * Math.sin(handAngle)));
        canvas.drawLine(startX, startY, tipX, (float) ((double) centerY - ((double) (radius / 5) * Math.cos(handAngle))), paint);
        // Minute hand: thinner and longer, with length radius - 7 * tickSize and tail radius / 7.
        paint.setStrokeWidth(4.0F);
        handAngle = ((double) (180.0F - angles[1]) * Math.PI / 180.0D);
        startX = (float) centerX;
        startY = (float) centerY;
        tipX = (float) ((double) centerX + ((double) (radius - tickSize * 7) * Math.sin(handAngle)));
        canvas.drawLine(startX, startY, tipX, (float) ((double) centerY + ((double) (radius - tickSize * 7) * Math.cos(handAngle))), paint);
        handAngle = ((double) (180.0F - angles[1]) * Math.PI / 180.0D);
        startX = (float) centerX;
        startY = (float) centerY;
        tipX =(float)( centerX - ((double) (radius / 7) * Math.sin(handAngle)));
        canvas.drawLine(startX, startY, tipX, (float) ((double) centerY - ((double) (radius / 7) * Math.cos(handAngle))), paint);
        // Second hand: thinnest and longest, with length radius - 6 * tickSize and tail radius /
        // 6.
        paint.setStrokeWidth(3.0F);
        handAngle = ((double) (180.0F - angles[0]) * Math.PI / 180.0D);
        startX = (float) centerX;
        startY = (float) centerY;
        tipX = (float) ((double) centerX + ((double) (radius - tickSize * 6) * Math.sin(handAngle)));
        canvas.drawLine(startX, startY, tipX, (float) ((double) centerY + ((double) (radius - tickSize * 6) * Math.cos(handAngle))), paint);
        handAngle = ((double) (180.0F - angles[0]) * Math.PI / 180.0D);
        startX = (float) centerX;
        startY = (float) centerY;
        tipX = (float) ((double) centerX - ((double) (radius / 6) * Math.sin(handAngle)));
        canvas.drawLine(startX, startY, tipX, (float) ((double) centerY - ((double) (radius / 6) * Math.cos(handAngle))), paint);
        // The black dot is drawn last so it covers the hand roots; the next draw sets the color
        // back to white.
        paint.setColor(Color.BLACK);
        canvas.drawCircle((float) centerX, (float) centerY, tickSize / 2.0F, paint);
    }

}
