/*
 * Draws a pointy-topped hexagon centered in the view, filled black and edged in the color given as
 * six hex digits. The constructor builds the path and paint once from the container size, and
 * onDraw strokes and then fills that path.
 */
package app.battery;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.widget.RelativeLayout;

import views.LabelledView;

public class HexagonView extends RelativeLayout implements LabelledView {

	public String text = "";

	public Path path;
	public Paint paint;

	public HexagonView(Context context, int containerWidth, int containerHeight, String text) {
		super(context);

		this.text = text;

		if (containerWidth != 0 || containerHeight != 0) {

			int strokeWidth = containerWidth/35;
			int radius;

			// path and paint are built only when both sizes are non-zero; without them onDraw
			// draws nothing.
			if (containerWidth != 0 && containerHeight != 0) {

				int centerX = containerWidth/2;
				int centerY = containerHeight/2;

				// With height 200 the radius is 90 and the half-width s is about 77.9; the
				// hexagon's size follows the view height, not its width.
				radius = centerY - 10;

				// horizontal distance from the center to the side edges of the hexagon
				float s = (float) (Math.sqrt(3.0) * radius / 2.0);

				path = new Path();
				path.reset();
				// Vertices run bottom, lower-left, upper-left, top, upper-right, lower-right and
				// back to bottom.
				path.moveTo(centerX, centerY + radius);
				path.lineTo(centerX, centerY + radius);
				path.lineTo(centerX - s, centerY + radius / 2f);
				path.lineTo(centerX - s, centerY - radius / 2f);
				path.lineTo(centerX, centerY - radius);
				path.lineTo(centerX + s, centerY - radius / 2f);
				path.lineTo(centerX + s, centerY + radius / 2f);
				path.lineTo(centerX, centerY + radius);

				paint = new Paint(Paint.ANTI_ALIAS_FLAG);
				paint.setStrokeWidth(strokeWidth / 2f);
			}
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

		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.parseColor("#" + text));
		canvas.drawPath(path, paint);

		// Filling after stroking covers the inner half of the centered stroke, so only its outer
		// half, a quarter of strokeWidth, stays visible as the border.
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.BLACK);
		canvas.drawPath(path, paint);
	}

}
