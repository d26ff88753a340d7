/*
 * Draws a decorative dial of theme-colored arcs in six concentric layers, each inset a further
 * half or whole unit from the view edge: thin arcs, short ticks, thick bars, longer thin arcs,
 * medium marks and a closing full circle. Every layer but the last draws four arcs, one near each
 * quarter of the circle. The size and unit are fixed in the constructor, and setText swaps the
 * color and redraws.
 */
package app.battery;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.widget.RelativeLayout;

import math.Fractions;
import views.LabelledView;

public class SegmentRingView extends RelativeLayout implements LabelledView {

	public String text = "";
	public int width, height, unit;
    public RectF bounds;

    public Paint paint;
	

	public SegmentRingView(Context context, int containerWidth, int containerHeight, String text) {
		super(context);

		this.text = text;

		if (containerWidth != 0 || containerHeight != 0) {

			width = containerWidth;
			height = containerHeight;
            unit = width/40;

			bounds = new RectF();

			paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		}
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
		// Built without a size, the view has nothing to draw.
		if (paint == null) return;

        // unit/12 truncates: width 480 gives unit 12 and a 1-pixel stroke, and any unit under 12
        // gives 0, a hairline.
        paint.setStrokeWidth(unit/12);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#" + text));

        bounds.set(unit, unit, width - unit, height - unit);
        canvas.drawArc(bounds, 275,60,false,paint);
        canvas.drawArc(bounds, 15,60,false,paint);
        canvas.drawArc(bounds, 105,60,false,paint);
        canvas.drawArc(bounds, 195,60,false,paint);

        bounds.set(2 * unit, 2 * unit, width - 2 * unit, height - 2 * unit);
        canvas.drawArc(bounds,280,10,false,paint);
        canvas.drawArc(bounds,20,10,false,paint);
        canvas.drawArc(bounds,110,10,false,paint);
        canvas.drawArc(bounds,200,10,false,paint);

        // With unit 12 this is 27 pixels, far wider than the other layers.
        paint.setStrokeWidth(2 * unit + unit/4);
        // Left and top insets are 5*unit/2 in integer math, 30 for unit 12; the far edges come
        // from Fractions.offset.
        bounds.set( 5 * unit/2,  5 * unit/2,  Fractions.offset(unit, 5, 2, width),  Fractions.offset(unit, 5, 2, height));
        canvas.drawArc(bounds,320,15,false,paint);
        canvas.drawArc(bounds,60,15,false,paint);
        canvas.drawArc(bounds,150,15,false,paint);
        canvas.drawArc(bounds,240,15,false,paint);

        paint.setStrokeWidth(unit/12);
        bounds.set( 7 * unit/2,  7 * unit/2,  Fractions.offset(unit, 7, 2, width),  Fractions.offset(unit, 7, 2, height));
        canvas.drawArc(bounds,270,65,false,paint);
        canvas.drawArc(bounds,5,65,false,paint);
        canvas.drawArc(bounds,100,65,false,paint);
        canvas.drawArc(bounds,190,65,false,paint);

        paint.setStrokeWidth(unit/2);
        bounds.set(4 * unit, 4 * unit, width - 4 * unit, height - 4 * unit);
        canvas.drawArc(bounds,40,10,false,paint);
        canvas.drawArc(bounds,130,10,false,paint);
        canvas.drawArc(bounds,210,10,false,paint);
        canvas.drawArc(bounds,300,10,false,paint);

        paint.setStrokeWidth(unit/12);
        bounds.set( 9 * unit/2,  9 * unit/2,  Fractions.offset(unit, 9, 2, width),  Fractions.offset(unit, 9, 2, height));
        // A 360 sweep draws the whole inner circle whatever the start angle.
        canvas.drawArc(bounds,15,360,false,paint);
	}

}
