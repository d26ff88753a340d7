/*
 * Draws a black disc inside the view and three concentric layers of theme-colored strokes: four
 * short arcs near the rim, a full circle, and four longer arcs further in, each quartet spaced 90
 * degrees apart. The constructor fixes the size and derives unit as a fortieth of the width;
 * setText swaps the color and redraws.
 */
package app.battery;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.widget.RelativeLayout;

import views.LabelledView;

public class ArcRingView extends RelativeLayout implements LabelledView {

	public String text = "";
	public int width, height, unit;
    public RectF bounds;

    public Paint paint;

	public ArcRingView(Context context, int containerWidth, int containerHeight, String text) {
		super(context);

		this.text = text;

		if (containerWidth != 0 || containerHeight != 0) {

			width = containerWidth;
			height = containerHeight;
            // Integer division: a width of 400 gives 10, and widths under 40 give 0, collapsing
            // every inset and stroke.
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

        bounds.set(unit, unit, width - unit, height - unit);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#000000"));
        // useCenter true with a 360 sweep fills the whole oval inset by one unit.
        canvas.drawArc(bounds,270,360,true,paint);
        // With unit 10 this is 12, since unit/4 truncates.
        paint.setStrokeWidth(unit + unit/4);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#" + text));
        canvas.drawArc(bounds, 270, 40, false, paint);
        canvas.drawArc(bounds, 0, 40, false, paint);
        canvas.drawArc(bounds, 90, 40, false, paint);
        canvas.drawArc(bounds, 180, 40, false, paint);

        paint.setStrokeWidth(unit);
        bounds.set(2 * unit, 2 * unit, width - 2 * unit, height - 2 * unit);
        canvas.drawArc(bounds,0,360,false, paint);

        paint.setStrokeWidth(3 * unit/2);
        bounds.set(3 * unit, 3 * unit, width - 3 * unit, height - 3 * unit);
        // Each 70-degree arc starts 10 degrees past a quarter mark, leaving 20-degree gaps between
        // them.
        canvas.drawArc(bounds, 280, 70, false, paint);
        canvas.drawArc(bounds, 10, 70, false, paint);
        canvas.drawArc(bounds, 100, 70, false, paint);
        canvas.drawArc(bounds, 190, 70, false, paint);
	}

}
