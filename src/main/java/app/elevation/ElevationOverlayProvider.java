/*
 * Reads three theme attributes once, at construction: whether elevation overlays are enabled, the
 * overlay color and the surface color, along with the display density. compositeOverlay changes a
 * color only when overlays are enabled and that color, made opaque, equals the surface color. It
 * then blends the overlay color over the color with a strength that rises with elevation and
 * restores the original alpha.
 */
package app.elevation;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;

import androidx.appcompat.widget.AppHelpers;

import com.google.android.material.R;

import graphics.ColorUtil;

import theme.ThemeAttributes;

public final class ElevationOverlayProvider {

    public final boolean elevationOverlayEnabled;
    public final float displayDensity;
    public final int overlayColor;

    public final int surfaceColor;

    public ElevationOverlayProvider(Context context) {
        TypedValue enabledValue = ThemeAttributes.resolve(context, R.attr.elevationOverlayEnabled);
        // 18 is TypedValue.TYPE_INT_BOOLEAN
        boolean enabled = (enabledValue == null || enabledValue.type != TypedValue.TYPE_INT_BOOLEAN || enabledValue.data == 0) ? false : true;
        TypedValue colorValue = ThemeAttributes.resolve(context, R.attr.elevationOverlayColor);
        // Color attributes that fail to resolve fall back to 0.
        int color = colorValue != null ? colorValue.data : 0;
        TypedValue surfaceValue = ThemeAttributes.resolve(context, R.attr.colorSurface);
        int surface = surfaceValue != null ? surfaceValue.data : 0;
        float density = context.getResources().getDisplayMetrics().density;
        this.elevationOverlayEnabled = enabled;
        this.overlayColor = color;
        this.surfaceColor = surface;
        this.displayDensity = density;
    }

    public int compositeOverlay(float elevation, int color) {
        float alphaFraction;
        // Comparing with alpha forced to 255 lets a translucent surface color still match.
        if (!this.elevationOverlayEnabled || ColorUtil.withAlpha(color, 255) != this.surfaceColor) {
            return color;
        }
        float density = this.displayDensity;
        // Elevation is divided by density, turning pixels into dp. For example, 8 px at density 2
        // gives log1p(4)≈1.609, and 1.609*4.5+2 ≈ 9.24, so about 9% overlay. Zero elevation or a
        // nonpositive density means no overlay.
        if (density <= 0.0f || elevation <= 0.0f) {
            alphaFraction = 0.0f;
        } else {
            // Overlay strength grows logarithmically with elevation, capped at fully opaque.
            alphaFraction = Math.min((((float) Math.log1p(elevation / density) * 4.5f) + 2.0f) / 100.0f, 1.0f);
        }
        int alpha = Color.alpha(color);
        // The blend is done on the opaque color, and the caller's original alpha is put back
        // afterwards.
        return ColorUtil.withAlpha(com.google.android.material.color.MaterialColors.layer(ColorUtil.withAlpha(color, 255), this.overlayColor, alphaFraction), alpha);
    }
}
