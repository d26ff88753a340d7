/*
 * Fills a width-by-height rectangle with a color taken from title and writes a fixed string
 * resource in bold near its bottom edge. setText and setFont only store the new value and
 * invalidate, so both take effect on the next onDraw.
 */
package app.battery;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.widget.RelativeLayout;

import views.LabelledView;

import com.lw.eyecatching2.launcher.R;

import graphics.PaintUtils;

public class LabelView
        extends RelativeLayout
        implements LabelledView {

    public         Path       path;
    public         String     title;
    public         Typeface   typeface;
    public         Context    context;
    public         Paint      fillPaint;
    public         TextPaint  textPaint;
    public         int width, height;

    public LabelView(Context context, int width, int height, String title, Typeface typeface) {

        super(context);
        // A layout skips onDraw unless told otherwise, and the view is all drawing.
        setWillNotDraw(false);
        this.title = title;
        this.typeface = typeface;

        // With both sizes zero, the paints, path and context stay null, and onDraw returns before
        // using them.
        if (width != 0 || height != 0) {
            this.context = context;
            this.width = width;
            this.height = height;
            path = new Path();
            textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            fillPaint.setStyle(Paint.Style.FILL);
            textPaint.setStyle(Paint.Style.FILL);
            textPaint.setColor(Color.BLACK);
            // Text size is 40% of the height: 24 px for height 60.
            textPaint.setTextSize((height * 40 / 100f));
            textPaint.setTextAlign(Paint.Align.LEFT);
        }
    }

    @Override
    public void setFont(String fontFamily, int fontStyle, Typeface typeface) {
        // Only the typeface is applied. fontFamily and fontStyle are ignored.
        this.typeface = typeface;
        invalidate();
    }

    @Override
    public void setText(String title) {
        this.title = title;
        invalidate();
    }

    @Override
    public void clearState() {
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Built without a size, the view has nothing to draw.
        if (path == null) return;
        // title is read as a hex color for the fill, not drawn as text.
        PaintUtils.applyColor(new StringBuilder("#"), title, fillPaint);
        path.reset();
        path.moveTo(0, 0);
        path.lineTo(width, 0);
        path.lineTo(width, height);
        path.lineTo(0, height);
        path.close();
        canvas.drawPath(path, fillPaint);
        // A bold variant of the stored typeface is created on every draw, so a typeface passed to
        // setFont shows up here.
        textPaint.setTypeface(Typeface.create(typeface, Typeface.BOLD));
        path.reset();
        // The baseline runs along the bottom edge from 5% of the width. The -height/3 vertical
        // offset lifts the text, to y 40 for height 60.
        path.moveTo(width * 5 / 100f, height);
        path.lineTo(width, height);
        canvas.drawTextOnPath(context.getResources().getString(R.string.allsongs), path, 0, -height / 3f, textPaint);
    }
}
