package views;

import android.graphics.Typeface;

/**
 * A themed view: setText gives it its text, which for the shapes is their colour.
 */
public interface LabelledView {
    void setText(String text);

    void setFont(String fontFamily, int fontStyle, Typeface typeface);

    void clearState();
}
