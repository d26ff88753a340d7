package common;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * How one app item is drawn. Sizes are pixels, percents are of size, colours are six hex digits.
 */
public class ItemOptions {
    public int size;
    public int height;
    public int spacing;
    public int badgePercent = 100;
    public int folderPercent = 100;
    public int iconPercent = 100;
    public String iconColor = "FFFFFF";
    public String labelColor = "FFFFFF";
    /** Percent added to the label text size; 0 keeps the base size. */
    public int labelScale;
    public boolean showLabel = true;
    public Typeface typeface;
    public int offsetX;
    public int offsetY;
    public int textSizePercent = 100;
    public Drawable background;
    public boolean clickable = true;
    public boolean longClickable = true;
}
