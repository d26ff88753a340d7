/*
 * Draws a black disc with a coloured ring, using the text field as the ring colour in hex without
 * '#' rather than as a label. The circle is centred at width / 2 on both axes, so the view is
 * treated as square; width 100 gives radius 48 and a 2.5 px stroke.
 */
package app.battery;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.widget.RelativeLayout;

import views.LabelledView;

public class CircleTextView extends RelativeLayout implements LabelledView {

   public String text;

   public float radius;
   public float centerX;
   public float strokeWidth;

   public Paint paint;

   public CircleTextView(Context context, float width, String text) {

      super(context);
      this.text = text;
      centerX = width / 2f;
      radius = 0.48f * width;
      strokeWidth = width / 40f;

      paint = new Paint(Paint.ANTI_ALIAS_FLAG);

      paint.setStrokeWidth(strokeWidth);
   }

   @Override
   public void setText(String text) {

      this.text = text;
      invalidate();
   }

   @Override
   public void onDraw(Canvas canvas) {
      super.onDraw(canvas);

      paint.setColor(Color.parseColor("#000000"));
      paint.setStyle(Paint.Style.FILL);
      canvas.drawCircle(centerX, centerX, radius, paint);

      // setText changes only this colour; text that Color.parseColor cannot read after '#' throws
      // while drawing.
      paint.setColor(Color.parseColor("#" + text));
      paint.setStyle(Paint.Style.STROKE);
      canvas.drawCircle(centerX, centerX, radius, paint);
   }

   /**
    * Nothing is drawn as text, so the font has no effect.
    */
   @Override
   public void setFont(String fontFamily, int fontStyle, Typeface typeface) {

   }

   @Override
   public void clearState() {

   }
}
