/*
 * Reads the theme's elevation-overlay flag, overlay, accent and surface colors, plus display
 * density, once at construction into final fields, passing false or 0 as each fallback.
 */
package app.elevation;

import android.content.Context;

import app.util.ThemeColors;

import com.lw.eyecatching2.launcher.R;

import theme.ThemeAttrs;

public class ElevationOverlayConfig {
    /**
     * Math.round of 5.1000000000000005 gives 5, cast from long to int.
     */
    public static final int DEFAULT_ELEVATION_PX = (int) Math.round(5.1000000000000005d);
    public final boolean overlayEnabled;
    public final int overlayColor;
    public final int accentColor;
    public final int surfaceColor;
    public final float density;

    public ElevationOverlayConfig(Context context) {
        this.overlayEnabled = ThemeAttrs.resolveBoolean(context, R.attr.elevationOverlayEnabled, false);
        this.overlayColor = ThemeColors.resolveColor(context, R.attr.elevationOverlayColor, 0);
        this.accentColor = ThemeColors.resolveColor(context, R.attr.elevationOverlayAccentColor, 0);
        this.surfaceColor = ThemeColors.resolveColor(context, R.attr.colorSurface, 0);
        this.density = context.getResources().getDisplayMetrics().density;
    }
}
