/*
 * Computes elevation-tinted colours for surfaces. The Context constructor reads the overlay
 * switch, two overlay colours, colorSurface and display density from the theme. applyOverlay
 * changes only a colour whose RGB equals that background colour. It blends the colour by an alpha
 * that grows with elevation in dp, lays a faint accent on top, and keeps the caller's original
 * alpha.
 */
package ui.overlay;

import com.google.android.material.R;
import com.google.android.material.resources.MaterialAttributes;

import android.content.Context;
import android.graphics.Color;

import color.ColorUtils;

public class ElevationOverlay {
    public final boolean enabled;
    public final int backgroundColor;
    public final int overlayColor;
    public final int surfaceColor;
    public final float density;
    /**
     * Rounds to 5, the alpha out of 255 used for the accent overlay.
     */
    public static final int OVERLAY_ALPHA = (int) Math.round(5.1000000000000005);

    public ElevationOverlay(Context context) {
        // Arguments are positional: elevationOverlayColor becomes surfaceColor, the accent colour
        // becomes overlayColor, and colorSurface becomes backgroundColor.
        this(MaterialAttributes.resolveBoolean(context, R.attr.elevationOverlayEnabled, false),
                ColorUtils.getColorOrDefault(context, R.attr.elevationOverlayColor, 0),
                ColorUtils.getColorOrDefault(context, R.attr.elevationOverlayAccentColor, 0),
                ColorUtils.getColorOrDefault(context, R.attr.colorSurface, 0),
                context.getResources().getDisplayMetrics().density);
    }

    public ElevationOverlay(boolean enabled, int elevationSurfaceColor, int overlayColor, int backgroundColor, float density) {
        this.enabled = enabled;
        this.surfaceColor = elevationSurfaceColor;
        this.overlayColor = overlayColor;
        this.backgroundColor = backgroundColor;
        this.density = density;
    }

    public float elevationAlpha(float elevation) {
        if (density <= 0.0F || elevation <= 0.0F) return 0.0f;
        // Elevation is divided by density to get dp. For example, elevation 8 at density 2 gives
        // 4; ln(5) is about 1.609, and 4.5 × 1.609 + 2 is about 9.24, so the alpha is 0.0924.
        float log = ((4.5F * (float) Math.log1p(elevation / density)) + (2.0F)) / (100.0F);
        return Math.min(log, 1.0F);
    }

    public int compositeOverlay(int color, float elevation) {
        float overlayAlphaFraction = elevationAlpha(elevation);
        int originalAlpha = Color.alpha(color);
        // The colour is made opaque before blending, and its original alpha is restored on return.
        int i = androidx.core.graphics.ColorUtils.setAlphaComponent(color, 255);
        int blended = ColorUtils.blendColors(i, this.surfaceColor, overlayAlphaFraction);
        if (overlayAlphaFraction > 0.0F && this.overlayColor != 0) {
            blended = ColorUtils.compositeOver(blended, androidx.core.graphics.ColorUtils.setAlphaComponent(this.overlayColor, OVERLAY_ALPHA));
        }
        return androidx.core.graphics.ColorUtils.setAlphaComponent(blended, originalAlpha);
    }

    public int applyOverlay(int color, float elevation) {
        return this.enabled && isBackgroundColor(color) ? this.compositeOverlay(color, elevation) : color;
    }

    public int overlayOnBackground(float elevation) {
        return this.applyOverlay(this.backgroundColor, elevation);
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public final boolean isBackgroundColor(int color) {
        // Alpha is ignored only on the input colour; backgroundColor is compared exactly as
        // stored.
        return androidx.core.graphics.ColorUtils.setAlphaComponent(color, 255) == this.backgroundColor;
    }
}
