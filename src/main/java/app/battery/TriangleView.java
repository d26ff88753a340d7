/*
 * Draws a hexagon with points at the top and bottom, filled in the "#66" form of the label colour
 * and then outlined in the "#" form; label reaches PaintUtils.applyColor as a colour string, not
 * as text. The path and paint are built once in the constructor, and setText only swaps the colour
 * and redraws.
 */
package app.battery;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.widget.RelativeLayout;

import views.LabelledView;

import graphics.PaintUtils;

public class TriangleView extends RelativeLayout implements LabelledView{
    public Paint paint;
    public Path path;
    public String label;

    public TriangleView(Context context, int width, int height, String label) {
        super(context);
        this.label = label;
        // The path and paint exist only when both sides are non-zero; without them onDraw draws nothing.
        if(width != 0 || height != 0) {
            // Integer steps: width 140 gives 4 here and a 2 px stroke below. A width under 70
            // gives 0, which Android draws as a hairline.
            int strokeWidth = width / 35;

            if (width != 0 && height != 0) {
                int centerX = width / 2;
                int centerY = height / 2;
                // The radius follows only the height, 10 px inside half of it. Height 100 gives
                // radius 40, halfWidth about 34.6, and vertex rows at 20 and 40 above and below
                // the centre. Height 20 gives radius 0, putting every point on the centre.
                int radius = centerY - 10;
                float halfWidth = (float) ((Math.sqrt(3) * radius) / 2);

                // Vertices of a hexagon pointed at the top and bottom
                path = new Path();
                path.reset();
                path.moveTo(centerX, centerY + radius);
                path.lineTo(centerX, centerY + radius);
                path.lineTo(centerX - halfWidth, centerY + radius / 2);
                path.lineTo(centerX - halfWidth, centerY - radius / 2);
                path.lineTo(centerX, centerY - radius);
                path.lineTo(centerX + halfWidth, centerY - radius / 2);
                path.lineTo(centerX + halfWidth, centerY + radius / 2);
                // Ending on the start point draws the last edge, so the outline is complete
                // without close(); the fill treats the open contour as closed.
                path.lineTo(centerX, centerY + radius);

                paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setStrokeWidth(strokeWidth/2);
            }
        }
    }

    @Override
    public void setText(String label) {
        this.label = label;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Built without a size, the view has nothing to draw.
        if (paint == null) return;

        paint.setStyle(Paint.Style.FILL);
        PaintUtils.applyColor(new StringBuilder("#66"), label, paint);
        canvas.drawPath(path, paint);

        paint.setStyle(Paint.Style.STROKE);
        PaintUtils.applyColor(new StringBuilder("#"), label, paint);
        canvas.drawPath(path, paint);
    }

    @Override
    public void setFont(String fontFamily, int fontStyle, Typeface typeface) {

    }

    @Override
    public void clearState() {

    }
}
