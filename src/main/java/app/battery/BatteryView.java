/*
 * Draws a battery panel scaled from its width: an outlined body, a side block, a level bar, a
 * charge icon, a status line and the percentage. The geometry is fixed once in the constructor
 * from unit = width / 35. A BatteryRefresher posted 350 ms later fills in the icon, the status
 * text and the stored level, while the bar reads the level again on every draw. A tap in the upper
 * left area opens the system power usage screen when one is available.
 */
package app.battery;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.lw.eyecatching2.launcher.Launcher;
import com.lw.eyecatching2.launcher.R;

import common.GestureListener;
import common.ViewUtils;

import drawing.ArcHelper;
import drawing.RoundPathHelper;

import theme.Themed;

public class BatteryView extends RelativeLayout implements Themed {

   /**
    * Set by the gesture callbacks during a touch so that ACTION_UP can tell a plain tap from a
    * swipe or long press; both are cleared on each ACTION_DOWN.
    */
   public boolean held, dragged;
   public float downX, downY;

   public int unit;
   public int width, height;
   public Context context;
   /**
    * Must be six hex digits without '#', because drawing prefixes it with '#' or with an alpha
    * pair such as "#66" before Color.parseColor.
    */
   public String colorHex;
   public int batteryLevel;

   public Paint paint;
   public TextPaint textPaint;

   public Path path;

   public int iconSize;
   public int iconCenterX;
   public int iconCenterY;

   public Typeface typeface;

   public String chargingText = "";
   public String dischargingText = "";

   public String statusText = "";

   public Drawable icon;

   public BatteryView(Context context, int width, int height, String colorHex, Typeface typeface) {

      super(context);
      this.context = context;
      this.colorHex = colorHex;
      this.typeface = typeface;

      // A 0 by 0 size skips all setup: paint stays null, so onDraw draws nothing and no refresh is
      // posted, but the touch listener is still attached.
      if (!(width == 0 && height == 0)) {

         this.width = width;
         this.height = height;

         // For example, width 350 gives unit 10, and an icon half-size of 20 - 1 = 19 centred at
         // (223, 15).
         this.unit = width / 35;

         paint = new Paint(Paint.ANTI_ALIAS_FLAG);
         path = new Path();
         textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
         textPaint.setColor(Color.WHITE);
         textPaint.setTextAlign(Paint.Align.CENTER);
         textPaint.setStyle(Paint.Style.FILL);
         textPaint.setTextSize(width / 5f);

         iconSize = (2 * unit) - (unit / 6);
         iconCenterX = 2 * width / 3 - unit;
         iconCenterY = 3 * unit / 2;

         chargingText = context.getResources().getString(R.string.charging);
         dischargingText = context.getResources().getString(R.string.disCharging);

         // The Handler binds to the looper of the constructing thread; the refresher runs once and
         // nothing here posts it again.
         Handler handler = new Handler();
         handler.postDelayed(new BatteryRefresher(this), 350);
      }

      setOnTouchListener(new GestureListener(context) {

         @Override
         public void handleTouch(final View v, MotionEvent event) {

            switch (event.getAction()) {

               case MotionEvent.ACTION_DOWN:

                  downX = event.getX();
                  downY = event.getY();
                  dragged = false;
                  held = false;
                  break;

               case MotionEvent.ACTION_UP:

                  float upX = event.getX();
                  float upY = event.getY();

                  boolean click = true;
                  if (dragged || held) {
                     click = false;
                  } else {
                     float deltaX = Math.abs(downX - upX);
                     float deltaY = Math.abs(downY - upY);
                     // Movement of more than 80 px on either axis also cancels the tap.
                     if (deltaX > 80 || deltaY > 80) {
                        click = false;
                     }
                  }

                  // Only taps that start inside the left 80% and the top half of the view count.
                  if (click && downX > 0 && downX < width * 80 / 100 && downY > 0 && downY < height / 2) {

                     Intent intent = new Intent("android.intent.action.POWER_USAGE_SUMMARY");
                     // NEW_TASK lets a non-Activity context start the screen, and the resolve
                     // check skips the launch when no activity handles the action.
                     intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                     if (context.getPackageManager().resolveActivity(intent, 0) != null) {
                        context.startActivity(intent);
                     }
                  }
                  break;
            }
         }

         @Override
         public void onSwipe() {

            dragged = true;
            Launcher.handleSwipe();
         }

         @Override
         public void onLongPress() {

            held = true;
         }
      });
   }

   @Override
   public void onDraw(Canvas canvas) {

      super.onDraw(canvas);
      // Built without a size, the view has nothing to draw.
      if (paint == null) return;

      textPaint.setTypeface(typeface);

      // ****BACK
      paint.setStyle(Paint.Style.STROKE);
      path.reset();
      paint.setStrokeWidth(unit / 9f);
      paint.setColor(Color.parseColor("#" + colorHex));

      // Every outline coordinate is a multiple of unit or a fraction of width; height enters only
      // through the two ArcHelper calls.
      path.moveTo(0, 2 * unit);
      path.lineTo((4 * unit) - (2 * unit), 0 * unit + 0);
      path.lineTo(width - unit / 2f, 0 * unit + 0);
      path.lineTo(width - (1 * unit), 1 * unit / 2f);
      path.lineTo(width - width / 4f, 1 * unit / 2f);
      path.lineTo(width - width / 3f + unit * 3 / 2f, 3 * unit);
      path.lineTo(width - width / 2f, 3 * unit);
      path.lineTo(width / 2f - (1 * unit), 9 * unit / 2f);
      path.lineTo(width / 8f + (1 * unit), 9 * unit / 2f);
      path.lineTo((0) + (1 * unit), 8 * unit);

      ArcHelper.lineTo(3 * unit, 2, 0 * unit + height, path, unit);
      ArcHelper.lineTo(1 * unit, 2, 0 * unit + height, path, (0));

      path.lineTo(0, 2 * unit);

      // Each shape is stroked in the theme colour, filled black, then overlaid with the same
      // colour at partial alpha, so its shade does not depend on what lies behind the view.
      canvas.drawPath(path, paint);
      paint.setStyle(Paint.Style.FILL);
      paint.setColor(Color.parseColor("#000000"));
      canvas.drawPath(path, paint);
      paint.setColor(Color.parseColor("#66" + colorHex));
      canvas.drawPath(path, paint);

      // ****SHUTTER,
      paint.setStyle(Paint.Style.STROKE);
      paint.setStrokeWidth(unit / 7f);
      paint.setColor(Color.parseColor("#" + colorHex));

      path.reset();
      path.moveTo(4 * unit, (unit) + unit / 2f); // top to split, width is (4f*unit)-(1f*unit)
      path.lineTo((1 * unit), 4 * unit); // path to corner left (box)
      RoundPathHelper.lineTo(1 * unit, 2, 5 * unit, path, 1 * unit);
      path.lineTo(4 * unit, 3 * unit);
      canvas.drawPath(path, paint);
      paint.setStyle(Paint.Style.FILL);
      paint.setColor(Color.parseColor("#000000"));
      canvas.drawPath(path, paint);
      paint.setColor(Color.parseColor("#BF" + colorHex));
      canvas.drawPath(path, paint);

      // ****TOP LID
      paint.setStyle(Paint.Style.STROKE);
      path.reset();
      paint.setStrokeWidth(unit / 4f);
      paint.setColor(Color.parseColor("#" + colorHex));

      // With width 350 and unit 10, widthTop = 192 - 50 = 142 and widthTopFull = 192 - 70 = 122;
      // at 50% the bar's bottom edge ends at 4*unit + 61 and its top edge at 4*unit + 71.
      int widthTop = width * 55 / 100 - unit * 5;
      int widthTopFull = width * 55 / 100 - unit * 7;
      // This level is read live on each draw, unlike the percentage text, which shows batteryLevel
      // from the last refresh.
      float level = ViewUtils.getBatteryLevel(context);
      int widthTopBottom = (int) (widthTopFull * level / 100f);

      paint.setStrokeWidth(unit / 6f);
      paint.setStyle(Paint.Style.FILL_AND_STROKE);
      paint.setColor(Color.parseColor("#" + colorHex));

      path.moveTo(4 * unit, (unit) + unit / 2f); // top to split, width is (4f*unit)-(1f*unit)
      RoundPathHelper.lineTo(1 * unit, 2, 1 * unit, path, 4 * unit + (int) (widthTop * level / 100f));
      path.lineTo(4 * unit + widthTopBottom, 3 * unit);
      path.lineTo(4 * unit, 3 * unit);
      path.close();

      canvas.drawPath(path, paint);
      paint.setColor(Color.parseColor("#000000"));
      canvas.drawPath(path, paint);
      paint.setColor(Color.parseColor("#BF" + colorHex));
      canvas.drawPath(path, paint);

      // ****TOP LID FULL
      path.reset();
      paint.setStrokeWidth(unit / 10f);
      paint.setStyle(Paint.Style.STROKE);
      paint.setColor(Color.parseColor("#" + colorHex));
      path.moveTo(4 * unit, (unit) + unit / 2f); // top to split, width is (4f*unit)-(1f*unit)
      RoundPathHelper.lineTo(1 * unit, 2, 1 * unit, path, 4 * unit + widthTop);
      path.lineTo(4 * unit + widthTopFull, 3 * unit);
      path.lineTo(4 * unit, 3 * unit);
      path.close();
      canvas.drawPath(path, paint);

      if (icon != null) {

         // The bounds extend iconSize on every side, so the icon covers a square twice iconSize
         // wide.
         icon.setBounds(iconCenterX - iconSize, iconCenterY - iconSize, iconCenterX + iconSize, iconCenterY + iconSize);
         icon.draw(canvas);
      }

      // These sizes follow height and replace the width / 5 size set in the constructor.
      textPaint.setTextSize(height / 10f);
      canvas.drawText(statusText, (width / 2f), (height / 3f) + unit / 4f, textPaint);

      textPaint.setTextSize(height / 12f);
      canvas.drawText(batteryLevel + "%", (width / 7f) + unit / 2f, (height / 4f) + (unit * 3) - (unit / 4f), textPaint);
   }
}
