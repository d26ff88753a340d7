/*
 * Draws a date widget: three outlined, tinted polygon panels in a colour built from the color
 * string, the day of month, year and full weekday name over them, and a black banner behind the
 * weekday. The constructor fixes all geometry from width/35 and posts one date refresh. updateDate
 * fills the three text fields, and onDraw paints the panels, then the texts, then calls draw for
 * the banner. Touches go through a GestureListener, and a short tap in either of two regions
 * launches each installed package from a fixed list of calendar apps.
 */
package app.battery;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import clock.TimeListener;

import com.lw.eyecatching2.launcher.Launcher;

import util.AppEntry;
import common.GestureListener;
import common.ViewUtils;

import math.Fractions;

import graphics.PaintUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public class CalendarWidget extends RelativeLayout implements TimeListener {
    /**
     * All three start empty, so a draw before the first updateDate shows blank text.
     */
    public String dayText = "", weekdayText = "", yearText = "";
    public Typeface typeface;
    public Paint linePaint, textPaint;
    public Path path;
    /**
     * Fixed at 10 degrees. tipX/tipY and handX/handY derive from it and are computed only once,
     * from the constructor's width and height.
     */
    public double angle;
    public int width, height, unit, baseY;
    public double tipX, tipY, handX, handY;
    public String color;
    /**
     * Touch state of the current gesture: the down point, and whether a swipe or a long press was
     * reported. ACTION_DOWN resets them.
     */
    public float downX, downY;
    public boolean gestureStarted, gestureLocked;

    public CalendarWidget(Context context, int width, int height, String color, Typeface typeface, Activity activity) {
        super(context);
        this.color = color;
        this.typeface = typeface;
        // The paints, path and geometry that onDraw uses are created only here; without a size the
        // widget draws nothing.
        if(width != 0 || height != 0) {
            this.width = width;
            this.height = height;
            // All geometry is in units of width/35 with integer division. For width 350 and height
            // 200, unit is 10 and baseY is 50 + 40 = 90.
            unit = width / 35;
            baseY = height / 4 + unit * 4;
            angle = Math.PI / 18; //PI/18 = 10 degrees
            tipX = Fractions.offset(unit, 7, 2, width / 2) * Math.cos(angle);
            // Same example: tipY = 90 + 320 * sin(10°) ≈ 145.6, which onDraw truncates to 145.
            tipY = baseY + (height + unit * 12) * Math.sin(angle);
            // unit/3 and unit/7 are integer divisions. For unit 10 this is (175 + 30 - 3 - 1) *
            // cos(10°) ≈ 197.9, and handY = 90 + 400 * sin(10°) ≈ 159.5.
            handX = (width / 2 + unit * 3 - unit / 3 - unit / 7) * Math.cos(angle);
            handY = baseY + (height + unit * 20) * Math.sin(angle);
            linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            path = new Path();
            textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            textPaint.setStyle(Paint.Style.FILL);
            textPaint.setColor(Color.WHITE);
            // Integer division: unit 10 gives size 25, unit 7 gives 17. onDraw sets it again
            // before the day text because the year text changes it.
            textPaint.setTextSize(unit * 5 / 2);
            textPaint.setTextAlign(Paint.Align.CENTER);
            // Only a sized widget gets its date refresh, so an unsized one keeps empty texts.
            startClock();
        }

        GestureListener gestureListener = new GestureListener(context) {
            @Override
            public void onSwipe() {
                // A reported swipe sets gestureStarted, which rules out the tap test at ACTION_UP.
                gestureStarted = true;
                Launcher.handleSwipe();
            }

            @Override
            public void onLongPress() {
                // A long press likewise keeps the following release from counting as a tap.
                gestureLocked = true;
            }

            @Override
            public void handleTouch(View view, MotionEvent e) {
                int action = e.getAction();
                switch (action){
                    case MotionEvent.ACTION_DOWN:
                        downX = e.getX();
                        downY = e.getY();
                        gestureStarted = false;
                        gestureLocked = false;
                        break;
                    case MotionEvent.ACTION_UP:
                        float upX = e.getX();
                        float upY = e.getY();
                        // A tap is a release within 80 px of the down point on both axes, with no
                        // swipe or long press in between. A drag of 81 px on either axis is not a
                        // tap.
                        boolean isTap = !gestureStarted && !gestureLocked && (Math.abs(downX - upX) <= 80 && Math.abs(downY - upY) <= 80);
                        if (isTap) {
                            // Only the down point is tested, with strict bounds. For width 350 and
                            // height 200 the regions are x between 87 and 175 with y between 100
                            // and 200, or x between 233 and 350 with y between 33 and 200.
                            if((downX > width / 4 && downX < width / 2 && downY > height / 2 && downY < height)
                                    || (downX > width * 2 / 3 && downX < width && downY > height / 6 && downY < height)){
                                // Open each installed app from the list of known calendar packages
                                LinkedHashMap<String, String> calendarApps = new LinkedHashMap<>();
                                // LinkedHashMap keeps insertion order, so packages are checked and
                                // launched in the listed order.
                                calendarApps.put("com.google.android.calendar", "Calendar");
                                calendarApps.put("com.android.calendar", "Calendar");
                                calendarApps.put("com.samsung.android.calendar", "Calendar");
                                calendarApps.put("com.bbk.calendar", "Calendar");
                                calendarApps.put("com.xiaomi.calendar", "Calendar");
                                // The outer catch drops the first exception from getPackageManager
                                // or launchApp and ends the loop there, so later packages are not
                                // tried.
                                try {
                                    PackageManager packageManager = context.getPackageManager();
                                    for (Map.Entry<String, String> entry : calendarApps.entrySet()) {
                                        String packageName = entry.getKey();
                                        boolean installed = false;
                                        try {
                                            // getPackageInfo throws NameNotFoundException for a
                                            // package that isn't installed; only a normal return
                                            // marks it installed.
                                            packageManager.getPackageInfo(packageName, 0);
                                            installed = true;
                                        } catch (PackageManager.NameNotFoundException ignored) {
                                        }
                                        if (installed) {
                                            AppEntry appEntry = new AppEntry();
                                            appEntry.packageName = packageName;
                                            appEntry.isShortcut = false;
                                            // Every installed entry is launched, not just the
                                            // first match, so a device with several of these
                                            // packages gets several launches.
                                            ViewUtils.launchApp(context, activity, appEntry, null);
                                        }
                                    }
                                } catch (Exception ignored) {
                                }
                            }
                        }
                        break;
                }
            }
        };

        setOnTouchListener(gestureListener);
    }

    public void startClock() {
        // The no-argument Handler binds to the Looper of the thread calling startClock, so the
        // runnable runs on that thread.
        Handler clockHandler = new Handler();
        Runnable clockRunnable = new Runnable() {
            @Override
            public void run() {
                updateDate();
                invalidate(); // Force redraw of the view
            }
        };
        // Posted once, 350 ms later. The runnable does not repost itself, so each startClock call
        // reads the date a single time.
        clockHandler.postDelayed(clockRunnable, 350L);
    }

    public void updateDate() {
        Date currentDate = Calendar.getInstance().getTime();

        // Format the date
        SimpleDateFormat sdfDay = new SimpleDateFormat("dd", Locale.getDefault());
        // "dd" is the zero-padded day of month, for example "05".
        dayText = sdfDay.format(currentDate.getTime());

        SimpleDateFormat sdfDate = new SimpleDateFormat("MMM", Locale.getDefault());
        sdfDate.format(currentDate.getTime());

        SimpleDateFormat sdfWeekday = new SimpleDateFormat("EEEE", Locale.getDefault());
        // "EEEE" is the full weekday name in the default locale.
        weekdayText = sdfWeekday.format(currentDate.getTime());

        SimpleDateFormat sdfYear = new SimpleDateFormat("yyyy", Locale.getDefault());
        yearText = sdfYear.format(currentDate.getTime());
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Built without a size, the view has nothing to draw.
        if (path == null) return;

        textPaint.setTypeface(typeface);
        linePaint.setStyle(Paint.Style.STROKE);
        path.reset();


        // unit/9 is integer division: unit 10 gives a 1 px stroke, and any unit under 9 gives 0,
        // which Android draws as a hairline.
        linePaint.setStrokeWidth(unit/9);
        PaintUtils.applyColor(new StringBuilder("#"), color, linePaint);

        // Draw large right panel
        path.moveTo(width, height - unit * 2);
        path.lineTo(width - unit * 2, height);
        path.lineTo(width / 2, height);
        path.lineTo((int) tipX, (int) tipY);
        path.lineTo((width / 2 + unit * 13), (int) tipY);
        path.lineTo((width / 2 + unit * 17), (height - unit * 9));
        path.lineTo((width / 2 + unit * 17), (unit * 2 - unit/2));
        path.lineTo((width / 2 + unit * 19) - unit/8, (unit/2));
        path.close();
        // Each panel uses the same path three times: stroked in the "#" colour, filled black, then
        // filled in the "#66" colour. The fills come after the stroke, so they cover its inner
        // half.
        canvas.drawPath(path, linePaint);

        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setColor(Color.parseColor("#000000"));
        canvas.drawPath(path, linePaint);
        PaintUtils.applyColor(new StringBuilder("#66"), color, linePaint);
        canvas.drawPath(path, linePaint);

        // linePaint is shared by all shapes, so its style, width and colour are set again before
        // each outline.
        linePaint.setStyle(Paint.Style.STROKE);

        path.reset();

        linePaint.setStrokeWidth(unit/9);
        PaintUtils.applyColor(new StringBuilder("#"), color, linePaint);

        // Draw left panel
        path.moveTo((width / 2 - unit * 10) - unit/12, height);
        path.lineTo(width / 2, height);
        path.lineTo((int) handX, (int) handY);
        path.lineTo((width / 2 - unit * 8) + unit/4, (int) handY);
        path.close();
        canvas.drawPath(path, linePaint);

        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setColor(Color.parseColor("#000000"));
        canvas.drawPath(path, linePaint);
        PaintUtils.applyColor(new StringBuilder("#66"), color, linePaint);
        canvas.drawPath(path, linePaint);

        linePaint.setStyle(Paint.Style.STROKE);
        path.reset();

        linePaint.setStrokeWidth(unit/9);
        PaintUtils.applyColor(new StringBuilder("#"), color, linePaint);

        // Draw small bottom panel
        path.moveTo((width / 4 - unit * 7) - unit/2, height);
        path.lineTo(width / 4 - unit, height);
        path.lineTo((width / 4 - unit) + unit/3, height - unit/2);
        path.lineTo(Fractions.offset(unit, 13, 2, width / 4), height - unit/2);
        path.close();
        canvas.drawPath(path, linePaint);

        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setColor(Color.parseColor("#000000"));
        canvas.drawPath(path, linePaint);
        PaintUtils.applyColor(new StringBuilder("#66"), color, linePaint);
        canvas.drawPath(path, linePaint);



        // Draw text (Day number)
        textPaint.setTextSize(unit * 5 / 2);
        // The text is centre-aligned, so x is the middle of the day number; y is the baseline at
        // 59% of the height, 118 for height 200.
        canvas.drawText(dayText, Fractions.offset(unit, 7, 2, width * 3/4), height * 59/100, textPaint);

        // Year text
        textPaint.setTextSize(height / 15);
        // This size stays set for the weekday text that draw() writes next. For height 200 the
        // size is 13, the text is centred at x 136 (350/3 = 116, plus 20), and the baseline is at
        // y 190.
        canvas.drawText(yearText, width / 3 + unit*2, height * 95/100, textPaint);

        //weekday
        draw(canvas, width, width * 2 / 3, width * 3/4, height, unit);

    }

    /**
     * Overloads View.draw with a different signature, so it runs only when onDraw calls it. Its
     * width, height and unit parameters shadow the fields, and textPaint keeps whatever size was
     * set last.
     */
    public void draw(Canvas canvas, int width, int bannerStartX, int textCenterX, int height, int unit){
        path.reset();
        // Draw the weekday banner at the bottom
        path.moveTo(bannerStartX, height - unit * 3);
        path.lineTo(width * 97/100, height - unit * 3);
        path.lineTo((width * 97/100) - unit*2, height - unit);
        path.lineTo(bannerStartX - unit*2, height - unit);
        path.close();

        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setColor(Color.parseColor("#000000"));
        // Filled only, with no outline; linePaint stays black until onDraw sets its colour again.
        canvas.drawPath(path, linePaint);

        // Draw weekday text
        canvas.drawText(weekdayText, Fractions.offset(unit, 3, 2, textCenterX), Fractions.offset(unit, 3, 2, height), textPaint);
    }
}
