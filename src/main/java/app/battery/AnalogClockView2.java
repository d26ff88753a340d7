/*
 * Draws a static clock face tinted by a hex color string: a translucent disc and its outline, two
 * black circular segments cut off the left and right of the ring, and the numerals 12, 3, 6 and 9.
 * All sizes derive from the width and height given to the constructor, which also creates the
 * paint and bounds that onDraw reuses. setText and setFont store a new color or typeface and
 * redraw.
 */
package app.battery;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.widget.RelativeLayout;

import geometry.PolarMathX;
import views.LabelledView;

public class AnalogClockView2 extends RelativeLayout implements LabelledView {

	/**
	 * Expected as six hex digits of an RGB color; onDraw prefixes "#" or "#40", so any other form
	 * makes Color.parseColor throw.
	 */
	public String text = "";
	public Typeface typeface;

    public int width, height, strokeUnit;
    public RectF bounds;
	public Paint paint;

    /**
     * Scratch values recomputed on each onDraw pass; radius shrinks and grows as the layers are
     * drawn.
     */
    public int centerX, centerY;
    public int radius;
    public double angle;
    public float startX, startY, endX;


    public AnalogClockView2(Context context, int containerWidth, int containerHeight, String text, Typeface typeFace) {
		super(context);

		this.text = text;
		this.typeface = typeFace;

		// Sizes are derived when at least one dimension is non-zero; strokeUnit uses integer
		// division, so a width of 700 gives 20.
		if (containerWidth != 0 || containerHeight != 0) {

			width = containerWidth;
			height = containerHeight;
			strokeUnit = width/35;
			centerX = width/2;
			centerY = height/2;

			bounds = new RectF();

			paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		}
	}

	@Override
	public void setFont(String fontFamily, int fontStyle, Typeface typeFace) {
		this.typeface = typeFace;
		invalidate();
	}

	@Override
	public void setText(String text) {
		this.text =  text;
		invalidate();
	}

	@Override
	public void clearState(){}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Built without a size, the view has nothing to draw.
		if (paint == null) return;

		// The radius follows the width, so the face fits only when the height is at least the
		// width; with width 700 and strokeUnit 20 the ring radius becomes 350 - 100 = 250.
		radius = centerX;

        paint.setStyle(Paint.Style.FILL);

        paint.setStrokeWidth(strokeUnit/4f);
        // The leading 40 is an alpha byte, making the fill translucent at about a quarter opacity.
        paint.setColor(Color.parseColor("#" + "4" + "0" + text));
        paint.setStrokeWidth(strokeUnit/3f);
        radius = radius-strokeUnit*5;
        bounds.set(centerX-radius,centerY-radius, centerX+radius, centerY+radius);
        canvas.drawArc(bounds, 0, 360 , false, paint);


        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#" + text));
        canvas.drawArc(bounds, 0, 360 , false, paint);


		// angles in radians: 115 and 245 degrees
		angle = 2.007128639793479;
        paint.setStrokeWidth(strokeUnit/2f);
        // Y is centerY minus the sine, so these angles run counterclockwise on screen, the
        // opposite of drawArc's clockwise angles.
        startX = (float) PolarMathX.compute(angle, radius, radius, centerX, centerX);
        startY = (float)(centerY - Math.sin(angle) * radius);
        angle = 4.276056667386107;
		endX = (float)PolarMathX.compute(angle, radius, radius, centerX, centerX);
		canvas.drawLine(startX,startY,endX,(float)(centerY - Math.sin(angle) * radius), paint);


		// angles in radians: 295 and 425 degrees
        angle = 5.1487212933832724;
		startX = (float)PolarMathX.compute(angle, radius, radius, centerX, centerX);
		startY = (float)(centerY - Math.sin(angle) * radius);

		angle = 7.4176493209759;
		endX = (float)PolarMathX.compute(angle, radius, radius, centerX, centerX);
		canvas.drawLine(startX,startY,endX,(float)(centerY - Math.sin(angle) * radius), paint);


		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.parseColor("#" + "000000"));
        paint.setStrokeWidth(strokeUnit/2f);
		// The left segment uses a radius a quarter stroke unit smaller; with useCenter false a
		// filled arc covers only the region between the arc and its chord.
		radius = radius-strokeUnit/4;
		bounds.set(centerX-radius,centerY-radius, centerX+radius, centerY+radius);
		canvas.drawArc(bounds, 115, 130 , false, paint);


		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.parseColor("#" + text));


		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.parseColor("#" + "000000"));
        // Restoring the radius makes the right segment's bounds match the ring again.
        radius = radius+strokeUnit/4;
		bounds.set(centerX-radius,centerY-radius, centerX+radius, centerY+radius);
		canvas.drawArc(bounds, 295, 130 , false, paint);


		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.parseColor("#" + text));
		canvas.drawArc(bounds, 295, 130 , false, paint);


        paint.setTextAlign(Paint.Align.CENTER);
        // Text size is a twelfth of the width and each label is centered on its x; FILL_AND_STROKE
        // thickens the white glyphs by a stroke of strokeUnit/6.
        paint.setTextSize(width/12f);
        paint.setColor(Color.WHITE);
        paint.setTypeface(typeface);
        paint.setStrokeWidth(strokeUnit/6f);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);

        canvas.drawText("1 2",width/2f,height/4f-strokeUnit, paint);
        canvas.drawText("3",width-(width/5f)+strokeUnit/2f,height/2f+strokeUnit/2f, paint);
        canvas.drawText("6",width/2f,height-((height/5f)-strokeUnit), paint);
        canvas.drawText("9",(width/5f)-strokeUnit/2f,height/2f+strokeUnit/2f, paint);

	}

}
