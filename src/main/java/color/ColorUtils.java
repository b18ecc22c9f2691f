/*
 * Resolves theme attributes to color ints or ColorStateLists and mixes colors, building on
 * MaterialAttributes and the androidx ColorUtils. getColorFromValue reads every resolved
 * TypedValue, preferring its resource id and otherwise using its raw data. The OrDefault and find
 * variants fall back to a default or null when the attribute is missing, while the View and
 * message variants go through resolveTypedValueOrThrow.
 */
package color;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;
import com.google.android.material.resources.MaterialAttributes;

public class ColorUtils {
    public static int withAlpha(int color, int alpha) {
        // This scales the existing alpha instead of replacing it. A color with alpha 128 and an
        // argument of 128 ends at 128*128/255 = 64 after integer division.
        return androidx.core.graphics.ColorUtils.setAlphaComponent(color, (Color.alpha(color) * alpha) / 255);
    }

    public static int getColorOrDefault(Context context, int attr, int defaultColor) {
        Integer num = findThemeColor(context, attr);
        return num != null ? num.intValue() : defaultColor;
    }

    public static int resolveColorAttr(Context context, int attr, String message) {
        return getColorFromValue(context, MaterialAttributes.resolveTypedValueOrThrow(context, attr, message));
    }

    public static int getViewColor(View view, int attr) {
        return getColorFromValue(view.getContext(), MaterialAttributes.resolveTypedValueOrThrow(view, attr));
    }

    public static int getViewColorOrDefault(View view, int attr, int defaultColor) {
        return getColorOrDefault(view.getContext(), attr, defaultColor);
    }

    public static Integer findThemeColor(Context context, int attr) {
        TypedValue value = MaterialAttributes.resolve(context, attr);
        if (value != null) {
            return Integer.valueOf(getColorFromValue(context, value));
        }
        return null;
    }

    public static ColorStateList resolveColorStateList(Context context, int attr) {
        TypedValue value = MaterialAttributes.resolve(context, attr);
        if (value == null) {
            return null;
        }
        // A resource id wins over raw data. If neither is set the result is null, so a data value
        // of 0 never becomes a list.
        if (value.resourceId != 0) {
            return ContextCompat.getColorStateList(context, value.resourceId);
        }
        if (value.data != 0) {
            return ColorStateList.valueOf(value.data);
        }
        return null;
    }

    public static boolean isLightColor(int color) {
        // Color 0 is ruled out before luminance is computed; any other color must have a luminance
        // above 0.5 to count as light.
        return color != 0 && androidx.core.graphics.ColorUtils.calculateLuminance(color) > 0.5d;
    }

    public static int compositeOver(int background, int overlay) {
        // compositeColors takes the foreground first, so the arguments are swapped to draw the
        // overlay on top of the background.
        return androidx.core.graphics.ColorUtils.compositeColors(overlay, background);
    }

    public static int blendColors(int background, int overlay, float overlayAlpha) {
        // overlayAlpha multiplies the overlay's own alpha. An opaque overlay at 0.5 gets
        // round(127.5) = 128 before compositing.
        return compositeOver(background, androidx.core.graphics.ColorUtils.setAlphaComponent(overlay, Math.round(Color.alpha(overlay) * overlayAlpha)));
    }

    public static int blendViewColors(View view, int backgroundAttr, int overlayAttr, float overlayAlpha) {
        return blendColors(getViewColor(view, backgroundAttr), getViewColor(view, overlayAttr), overlayAlpha);
    }

    public static int getColorFromValue(Context context, TypedValue value) {
        if (value.resourceId != 0) {
            return ContextCompat.getColor(context, value.resourceId);
        }
        return value.data;
    }
}
