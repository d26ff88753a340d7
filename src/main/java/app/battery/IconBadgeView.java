/*
 * Draws a square icon tile: rings of arc segments inset from the edge, the icon in the middle, an
 * optional label, and a red count badge at the top right of the ring area. The constructor derives
 * every size from config.size and the percentages in config. It picks label placement by type:
 * GRID_TYPE centers the label below the tile, and any other type puts it left-aligned to the
 * right, ending at divider. onDraw reuses one Paint and one TextPaint for every part, so each part
 * sets the style, color, alignment and size it needs before it draws.
 */
package app.battery;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import common.ItemOptions;
import common.ViewUtils;
import graphics.PaintUtils;
import drawing.ArcPathHelper;

public class IconBadgeView extends RelativeLayout {
    public final Path path;
    public String text;
    public Drawable icon;
    public int width;

    public int height;
    public final int centerX;

    public final int centerY;
    public int strokeMargin;

    public final int iconSize;

    public final TextPaint textPaint;
    public final int ringSize;
    public final int ringTop;
    public final int ringLeft;
    public final float textStartX;
    public final float textRight;
    public String iconColor;
    public       int badgeCount = 0;
    public RectF arcBounds;
    public final Paint paint;
    public final int badgeRadius;
    public final Context       context;
    public final String        type;
    public final ItemOptions config;
    public final float         textY;

    public int getIconBadgeCount() {
        return badgeCount;
    }

    public IconBadgeView(Context context, ItemOptions config, String type, float divider) {
        super(context);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        path = new Path();
        this.context = context;
        this.config = config;
        this.type = type;

        centerX = config.size / 2;
        centerY = centerX;
        width = config.size;
        height = config.size;
        strokeMargin = config.size / 40;

        arcBounds = new RectF();
        iconColor = config.iconColor;
        // Integer math: size 200 with badgePercent 100 gives 200 * 15 / 100 = 30. ringSize is then
        // 170 and ringLeft is 100 - 85 = 15.
        badgeRadius = (config.size * config.badgePercent / 100) * 15 / 100;
        ringSize = config.size - badgeRadius;
        int ringHeight = config.size * config.folderPercent / 100;
        ringLeft = centerX - ringSize / 2;
        ringTop = centerY - ringHeight / 2;
        iconSize = (config.size * config.iconPercent / 100);
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        // Color.parseColor throws IllegalArgumentException if labelColor is not a valid hex color.
        textPaint.setColor(Color.parseColor('#' + config.labelColor));
        textPaint.setStrokeWidth(5);
        textPaint.setTextAlign(Paint.Align.CENTER);
        if (type.equals("GRID_TYPE")) {
            // The baseline sits a quarter of the tile height below the tile and spans its full
            // width.
            textY = config.size * 1.25f;
            textStartX = 0;
            textRight = config.size;
        } else {
            textY = ringHeight * 60 / 100f;
            // List layout: with ringLeft 15 and ringSize 170, the label starts at x = 215 and is
            // cut off at divider.
            textStartX = (ringLeft * 3) + ringSize;
            textRight = divider;
            textPaint.setTextAlign(Paint.Align.LEFT);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Style and color are set again on every draw because the badge step leaves the paint
        // filled and red.
        paint.setStrokeWidth(strokeMargin / 12f);
        paint.setStyle(Paint.Style.STROKE);
        PaintUtils.applyColor(new StringBuilder("#"), iconColor, paint);
        // Each ring is inset by a multiple of strokeMargin (1, 2, 2.5, 3.5, 4, 4.5) and holds four
        // arcs 90 degrees apart. Angles are measured clockwise from three o'clock.
        arcBounds.set(strokeMargin, strokeMargin, width - strokeMargin, height - strokeMargin);
        canvas.drawArc(arcBounds, 275f, 60f, false, paint);
        canvas.drawArc(arcBounds, 15f, 60f, false, paint);
        canvas.drawArc(arcBounds, 105f, 60f, false, paint);
        canvas.drawArc(arcBounds, 195f, 60f, false, paint);
        arcBounds.set(strokeMargin * 2, strokeMargin * 2, width - (2 * strokeMargin), height - (2 * strokeMargin));
        canvas.drawArc(arcBounds, 280f, 10f, false, paint);
        canvas.drawArc(arcBounds, 20f, 10f, false, paint);
        canvas.drawArc(arcBounds, 110f, 10f, false, paint);
        canvas.drawArc(arcBounds, 200f, 10f, false, paint);

        paint.setStrokeWidth((strokeMargin * 2) + strokeMargin / 4);
        arcBounds.set(strokeMargin * 5 / 2, strokeMargin * 5 / 2, width - (strokeMargin * 5 / 2), height - (strokeMargin * 5 / 2));
        canvas.drawArc(arcBounds, 320f, 15f, false, paint);
        canvas.drawArc(arcBounds, 60f, 15f, false, paint);
        canvas.drawArc(arcBounds, 150f, 15f, false, paint);
        canvas.drawArc(arcBounds, 240f, 15f, false, paint);

        // Integer division: when strokeMargin is below 12 (size under 480) the width is 0, which
        // Android draws as a one-pixel hairline.
        paint.setStrokeWidth(strokeMargin / 12);
        arcBounds.set(strokeMargin * 7 / 2, strokeMargin * 7 / 2, width - (strokeMargin * 7 / 2), height - (strokeMargin * 7 / 2));
        canvas.drawArc(arcBounds, 270f, 65f, false, paint);
        canvas.drawArc(arcBounds, 5f, 65f, false, paint);
        canvas.drawArc(arcBounds, 100f, 65f, false, paint);
        canvas.drawArc(arcBounds, 190f, 65f, false, paint);

        paint.setStrokeWidth(strokeMargin / 2);
        arcBounds.set(strokeMargin * 4, strokeMargin * 4, width - (strokeMargin * 4), height - (strokeMargin * 4));
        canvas.drawArc(arcBounds, 40f, 10f, false, paint);
        canvas.drawArc(arcBounds, 130f, 10f, false, paint);
        canvas.drawArc(arcBounds, 210f, 10f, false, paint);
        canvas.drawArc(arcBounds, 300f, 10f, false, paint);

        paint.setStrokeWidth(strokeMargin / 12);
        arcBounds.set(strokeMargin * 9 / 2, strokeMargin * 9 / 2, width - (strokeMargin * 9 / 2), height - (strokeMargin * 9 / 2));
        // A full 360-degree sweep closes the innermost ring.
        canvas.drawArc(arcBounds, 15f, 360f, false, paint);

        if (icon != null) {
            // The icon bounds are a square of side 2 * (iconSize / 3) around the center: iconSize
            // 120 gives 80 px.
            icon.setBounds(centerX - iconSize / 3, centerY - iconSize / 3, centerX + iconSize / 3, centerY + iconSize / 3);
            icon.draw(canvas);
        }

        if (config.showLabel && !(text == null)) {
            textPaint.setTypeface(config.typeface);
            // Alignment and size are reset here because the badge step changes both. Types other
            // than LIST_TYPE and GRID_TYPE keep whatever size was set last.
            if (type.equals("LIST_TYPE")) {
                textPaint.setTextAlign(Paint.Align.LEFT);
                textPaint.setTextSize(ViewUtils.scaledTextSize(context, 15, config.labelScale));
            } else if (type.equals("GRID_TYPE"))
                textPaint.setTextSize(ViewUtils.scaledTextSize(context, 12, config.labelScale));

            path.reset();
            path.moveTo(textStartX, textY);
            path.lineTo(textRight, textY);
            // Truncated to the path's length; text itself keeps the full string.
            String label = (String) TextUtils.ellipsize(text, textPaint, textRight - textStartX, TextUtils.TruncateAt.END);
            canvas.drawTextOnPath(label, path, 0, 0, textPaint);
        }

        // Any nonzero count draws the badge, negative counts included. Setting badgeCount does not
        // call invalidate.
        if (badgeCount != 0) {
            paint.setColor(Color.RED);
            paint.setStyle(Paint.Style.FILL);
            // The circle is centered half a badge radius in from the ring's top right corner. With
            // the example sizes, x = 15 + 170 - 15 = 170 and y = ringTop + 15.
            int circleCenterX = ringLeft + ringSize - badgeRadius / 2;
            int circleCenterY = ringTop + badgeRadius / 2;
            canvas.drawCircle(circleCenterX, circleCenterY, badgeRadius, paint);
            textPaint.setTextSize(ViewUtils.scaledTextSize(context, 9, 0f));
            textPaint.setTextAlign(Paint.Align.CENTER);
            path.reset();
            path.moveTo(ringLeft + ringSize - 1.5f * badgeRadius, ringTop + badgeRadius * 0.85f);
            ArcPathHelper.lineTo(badgeRadius, 0.85f, ringTop, path, ringLeft + ringSize + badgeRadius);
            // This local shadows the label field, which is left unchanged.
            String text = String.valueOf(badgeCount);
            text = (String) TextUtils.ellipsize(text, textPaint, config.size, TextUtils.TruncateAt.END);
            // The -5 horizontal offset moves the number slightly left along the path.
            canvas.drawTextOnPath(text, path, -5, 0, textPaint);
        }
    }
}
