/*
 * Draws a six-sided polygon from PathShape, centred in the given size with a radius of 48% of the
 * shorter side; 100 by 80 gives centre (50, 40) and radius 38.4. label is not drawn as text:
 * onDraw passes it to PaintUtils.applyColor, filling with the "#4D" form and then stroking with
 * the "#" form. The shape is built once in the constructor, and setText only changes the colour
 * before a redraw.
 */
package app.battery;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.widget.RelativeLayout;

import views.LabelledView;

import geometry.PathShape;

import graphics.PaintUtils;

public class RoundedShapeView extends RelativeLayout implements LabelledView {
    public PathShape shape;
    public Paint paint;
    public final int strokeWidth;
    public String label;

    public RoundedShapeView(Context context, int width, int height, String label, int strokeWidth){
        super(context);
        this.label = label;
        this.strokeWidth = strokeWidth;
        shape = new PathShape();
        shape.buildPolygon(width / 2f, height / 2f, width > height ? height * 0.48f : width * 0.48f, 6);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        CornerPathEffect corners = new CornerPathEffect(0);
        paint.setPathEffect(corners);
        paint.setStrokeWidth(strokeWidth);
    }

    @Override
    public void setText(String label) {
        this.label = label;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        PaintUtils.applyColor(new StringBuilder("#4D"), label, paint );
        paint.setStyle(Paint.Style.FILL);
        canvas.drawPath(shape.path, paint);
        PaintUtils.applyColor(new StringBuilder("#"), label, paint );
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(shape.path, paint);
    }

    @Override
    public void setFont(String fontFamily, int fontStyle, Typeface typeface) {

    }

    @Override
    public void clearState() {
    }
}
