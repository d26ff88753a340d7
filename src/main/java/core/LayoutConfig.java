package core;

import android.graphics.Typeface;

import ui.player.PlayerView;

/** The sizes, colours and shared player view every page is built from. */
public class LayoutConfig {
    public int pageWidth;
    public int pageHeight;
    /** The theme colour, six hex digits. */
    public String color;
    public int itemSpacing;
    public Typeface typeface;
    /** The icon colour, six hex digits. */
    public String iconStyle;
    public int labelSize;
    public PlayerView playerView;
}
