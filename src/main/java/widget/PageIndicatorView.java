/*
 * Draws a row of page dots whose look is worked out in onDraw from Launcher's page count and
 * current page. It redraws whenever the view with id pager scrolls. The scroll listener is added
 * to that view's tree observer on attach and removed on detach, so the activity must hold a pager
 * view while this view is attached.
 */
package widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewTreeObserver;

import com.lw.eyecatching2.launcher.Launcher;
import com.lw.eyecatching2.launcher.R;

/** One dot per launcher page, the current page's filled; redrawn as the pager scrolls. */
public class PageIndicatorView extends View {
    public final Activity activity;
    public final int width, height;
    public final String color;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * One listener kept in a field, so the very object added on attach is the one removed on
     * detach; a new method reference would not match.
     */
    public final ViewTreeObserver.OnScrollChangedListener scrollListener = this::invalidate;

    public PageIndicatorView(Context context, Activity activity, int width, int height, String color) {
        super(context);
        this.activity = activity;
        this.width = width;
        this.height = height;
        this.color = color;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        activity.findViewById(R.id.pager).getViewTreeObserver().addOnScrollChangedListener(scrollListener);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        activity.findViewById(R.id.pager).getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = Launcher.PAGE_COUNT;
        // The radius fits count dots across the width and stays within half the height. For
        // example, width 900, height 60 and three pages give min(75, 15) = 15.
        float radius = Math.min(width / (count * 4f), height / 4f);
        paint.setColor(Color.parseColor("#" + color));
        paint.setStrokeWidth(radius / 4f);
        for (int i = 0; i < count; i++) {
            paint.setStyle(i == Launcher.currentPage() ? Paint.Style.FILL : Paint.Style.STROKE);
            // Dot i is centred in the i-th of count equal columns. With width 900 and three pages,
            // the centres are 150, 450 and 750.
            canvas.drawCircle(width * (2 * i + 1) / (2f * count), height / 2f, radius, paint);
        }
    }
}
