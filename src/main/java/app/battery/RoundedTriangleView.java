/*
 * Outlines a four-cornered path inset from the view edges, with corners rounded by a 20-pixel
 * CornerPathEffect, in the color given as six hex digits. Unlike the other views it builds its
 * path and paint even for a zero size.
 */
package app.battery;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.widget.RelativeLayout;

import views.LabelledView;

public class RoundedTriangleView extends RelativeLayout implements LabelledView {

    public String text = "";
    public int margin;

    public Paint paint;
    public Path path;


    public RoundedTriangleView(Context context, int width, int height,  String text) {
        super(context);

        this.text = text;

        // Integer division: width 600 gives a margin of 6 and a stroke of 2, while widths under
        // 100 give 0, and a zero stroke width draws a hairline.
        margin = width/100;

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setPathEffect((new CornerPathEffect(20)));

        path = new Path();
        path.reset();
        path.moveTo(margin,margin);
        path.lineTo(width - margin,margin);
        path.lineTo(width - margin,height - margin);
        path.lineTo(margin,height - margin);
        // close() adds the final left edge back to the start point.
        path.close();

    }

    @Override
    public void setText(String text) {
            this.text =  text;
            invalidate();
    }

    @Override
    public void setFont(String fontFamily, int fontStyle, Typeface typeFace) {
    }

    @Override
    public void clearState() {}

    @Override
    public void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.parseColor("#" + text));
            paint.setStrokeWidth(margin/(float)3);
            canvas.drawPath(path,paint);
    }

}
