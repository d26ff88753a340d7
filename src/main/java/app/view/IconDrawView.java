/*
 * Draws a framed panel entirely from paths scaled to the size given at construction. The
 * constructor derives stroke_unit as a 35th of the width and creates one Paint and one Path, which
 * onDraw reuses for every shape, resetting the path or starting subpaths with moveTo before each
 * drawPath. Header and footer shapes are stroked, filled black, then filled with the base color at
 * alpha 0x66; the other pieces are thin base-color strokes. base_color must be six hex digits
 * without "#", since both "#" + color and "#66" + color are parsed.
 */
package app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.widget.RelativeLayout;

import drawing.ArcHelper;
import drawing.RoundPathHelper;
import math.Fractions;
import drawing.WavePathHelper;

import drawing.ArcPathHelper;
import drawing.CurvePathHelper;

public class IconDrawView extends RelativeLayout {
    public float width, height;

    /**
     * Base unit for all offsets and stroke widths: for a width of 140 it is 4, giving a frame
     * stroke of 1 and detail strokes of 0.5.
     */
    public float stroke_unit;

    public String base_color;
    public Paint paint;
    public Path path;


    public IconDrawView(Context context, int width, int height, String color) {
        super(context);
        // A layout skips onDraw unless told otherwise, and the view is all drawing.
        setWillNotDraw(false);

        // Only both sizes being zero skips setup; a zero width with nonzero height still creates
        // paint and path, with stroke_unit 0.
        if (0.0F == width && 0.0F == height)
            return;



        this.width = width;
        this.height = height;

        // this.width is a float, so the division keeps fractions: width 100 gives about 2.857.
        stroke_unit = this.width / 35;
        base_color = color;

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        path = new Path();
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Built without a size, the view has nothing to draw.
        if (paint == null) return;


        paint.setStyle(Paint.Style.STROKE);

        // draw container
        path.reset();
        // The outer frame uses a quarter unit, twice the eighth-unit width of every later line.
        paint.setStrokeWidth(stroke_unit / 4f);
        paint.setColor(Color.parseColor("#" + base_color));
        // The frame traces the view's edges; a stroke is centred on its path, so half of it falls
        // outside the 0..width, 0..height box.
        path.moveTo(0, 0);
        path.lineTo(width, 0);
        path.lineTo(width, height);
        path.lineTo(0, height);
        path.lineTo(0, 0);
        canvas.drawPath(path, paint);

        path.reset();
        // draw header
        paint.setStrokeWidth(stroke_unit / 8f);
        paint.setColor(Color.parseColor("#" + base_color));
        path.moveTo(stroke_unit / 16f, stroke_unit * 2);
        path.lineTo(stroke_unit * 2, 0);
        path.lineTo(width - stroke_unit / 2f, 0);
        path.lineTo(width - stroke_unit, stroke_unit / 2f);
        path.lineTo(width - width / 4f, stroke_unit / 2f);
        RoundPathHelper.lineTo(stroke_unit, 4, stroke_unit, path, width - width / 3f + stroke_unit * 2);

        RoundPathHelper.lineTo(stroke_unit, 4, stroke_unit, path, width - width / 2f);

        path.lineTo(width / 2f - stroke_unit, stroke_unit * 2);
        path.lineTo(width / 11f, stroke_unit * 2);
        path.lineTo(stroke_unit, stroke_unit * 4);
        path.lineTo(stroke_unit, height / 4f);
        path.lineTo(0, height / 4f + stroke_unit);
        path.lineTo(0, stroke_unit * 2);
        // Closing joins the last point back to the start at (stroke_unit/16, 2*stroke_unit),
        // making the header a shape that can be filled.
        path.close();


        canvas.drawPath(path, paint);


        // The header is filled black and then again with the base color at alpha 0x66, so the tint
        // looks the same whatever lies beneath the view.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#000000"));

        canvas.drawPath(path, paint);

        paint.setColor(Color.parseColor("#66" + base_color));

        canvas.drawPath(path, paint);
        paint.setStyle(Paint.Style.STROKE);


        paint.setStrokeWidth(stroke_unit / 8f);
        paint.setColor(Color.parseColor("#" + base_color));

        // Reset so the header outline is not stroked again with the wave line.
        path.reset();
        path.moveTo(stroke_unit * 7 / 2f, stroke_unit * 3 - stroke_unit / 8f);
        WavePathHelper.lineTo(stroke_unit, 9, 2, path, stroke_unit * 2);

        canvas.drawPath(path, paint);

        path.reset();

        path.moveTo(width - stroke_unit, stroke_unit);
        path.lineTo(width - width / 5f - stroke_unit * 3 / 2f, stroke_unit);

        RoundPathHelper.lineTo(stroke_unit, 2, stroke_unit, path, width - width / 5f - stroke_unit * 2f);

        canvas.drawPath(path, paint);

        path.reset();
        path.moveTo(width - width / 4f - stroke_unit, stroke_unit * 2 - stroke_unit / 8f);
        ArcHelper.lineTo(stroke_unit, 8, stroke_unit * 2, path, width / 2f + stroke_unit - stroke_unit / 2f);
        RoundPathHelper.lineTo(stroke_unit, 4, stroke_unit * 2, path, width / 2f + stroke_unit / 2f - stroke_unit / 2f);

        canvas.drawPath(path, paint);
        // From here the path is not reset, so each moveTo adds a subpath and each drawPath below
        // strokes all earlier subpaths again along with the new one.
        path.moveTo(0, height / 4f + stroke_unit * 2);
        RoundPathHelper.lineTo(height, 4, stroke_unit, path, stroke_unit);
        canvas.drawPath(path, paint);

        path.moveTo(0, height / 4f + stroke_unit * 3);
        ArcPathHelper.lineTo(stroke_unit, 2, height / 4f, path, stroke_unit);
        canvas.drawPath(path, paint);

        path.moveTo(0, height / 4f + stroke_unit * 4);
        ArcPathHelper.lineTo(stroke_unit, 3, height / 4f, path, stroke_unit);
        canvas.drawPath(path, paint);

        path.moveTo(0, height / 4f + stroke_unit * 5);
        ArcPathHelper.lineTo(stroke_unit, 4, height / 4f, path, stroke_unit);
        canvas.drawPath(path, paint);


        // Reset before the footer so its fill does not also cover the header details.
        path.reset();

        paint.setStrokeWidth(stroke_unit / 8f);
        paint.setColor(Color.parseColor("#" + base_color));
        // The footer starts at the right edge two units above the bottom and cuts the corner
        // diagonally, like the header's top-left corner.
        path.moveTo(width, height - stroke_unit * 2);
        path.lineTo(width - stroke_unit * 2, height);

        path.lineTo(stroke_unit * 2, height);

        ArcHelper.lineTo(stroke_unit, 2, height, path, stroke_unit * 3);

        ArcHelper.lineTo(stroke_unit, 2, height, path, stroke_unit * 9);

        path.lineTo(stroke_unit * 10, height - stroke_unit * 3 / 2f);

        path.lineTo(width / 2f, height - stroke_unit * 3 / 2f);
        path.lineTo(width / 2f + stroke_unit, height - stroke_unit * 5 / 2f);

        path.lineTo(width - stroke_unit * 3, height - stroke_unit * 5 / 2f);
        CurvePathHelper.lineTo(stroke_unit, 4, height, path, width - stroke_unit);
        ArcHelper.lineTo(height, 4, height, path, width - stroke_unit);
        ArcHelper.lineTo(stroke_unit, 2, height - height / 4f, path, width);
        CurvePathHelper.lineTo(stroke_unit, 2, height, path, width);


        // The footer goes through the same stroke, black fill and tinted fill sequence as the
        // header; it is left open, and the fill closes it implicitly.
        canvas.drawPath(path, paint);


        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#000000"));

        canvas.drawPath(path, paint);

        paint.setColor(Color.parseColor("#66" + base_color));

        canvas.drawPath(path, paint);

        // The footer path is not reset, so the detail strokes below also redraw the footer outline
        // at the thin width.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke_unit / 8f);
        paint.setColor(Color.parseColor("#" + base_color));

        path.moveTo(stroke_unit * 3, height - stroke_unit);
        path.lineTo(stroke_unit * 8 + stroke_unit / 2f, height - stroke_unit);
        ArcHelper.lineTo(stroke_unit, 2, height - stroke_unit, path, stroke_unit * 9);
        canvas.drawPath(path, paint);

        path.moveTo(stroke_unit * 10, height - stroke_unit * 2);
        CurvePathHelper.lineTo(stroke_unit, 2, height, path, width / 2f - stroke_unit / 2f);
        ArcHelper.lineTo(stroke_unit, 2, height - stroke_unit * 2, path, width / 2f);

        canvas.drawPath(path, paint);

        path.moveTo(Fractions.offset(stroke_unit, 3, 2, width), height - stroke_unit * 5);
        RoundPathHelper.lineTo(stroke_unit, 2, height - stroke_unit * 4, path, width - stroke_unit * 3);

        canvas.drawPath(path, paint);
        // These four short marks at the right mirror the ones at the left edge, stepping one unit
        // further up each time instead of down.
        path.moveTo(width, height - height / 4f - stroke_unit * 2);
        path.lineTo(width - stroke_unit, height - height / 4f - stroke_unit);
        canvas.drawPath(path, paint);

        path.moveTo(width, height - height / 4f - stroke_unit * 3);
        CurvePathHelper.lineTo(stroke_unit, 2, height - height / 4f, path, width - stroke_unit);
        canvas.drawPath(path, paint);

        path.moveTo(width, height - height / 4f - stroke_unit * 4);
        CurvePathHelper.lineTo(stroke_unit, 3, height - height / 4f, path, width - stroke_unit);
        canvas.drawPath(path, paint);


        path.moveTo(width, height - height / 4f - stroke_unit * 5);
        CurvePathHelper.lineTo(stroke_unit, 4, height - height / 4f, path, width - stroke_unit);
        canvas.drawPath(path, paint);

    }
}
