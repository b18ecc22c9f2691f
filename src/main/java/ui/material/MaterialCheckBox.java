/*
 * A check box that can be tinted from XML or from colors derived from the theme. The constructor
 * wraps the context in a theme overlay, applies an explicit button tint if the attributes give
 * one, and records whether theme colors are wanted. Attaching to a window then applies
 * theme-derived tints only if no tint is set. The derived tint list is built once per view and
 * cached.
 */
package ui.material;

import material.AlertType;
import material.Styleables;
import material.Styles;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import compat.IndicatorState;

import theme.AttributeReader;

import resources.AlertItemBody;

import widget.BaseCheckBox;

import overlay.ThemeOverlay;

import color.ColorUtils;

public class MaterialCheckBox extends BaseCheckBox {

    public static final int defaultStyle = Styles.checkBoxDefault;

    /**
     * Rows pair with colors by index. A negative id means the state is absent, so the rows cover
     * enabled checked, enabled unchecked, disabled checked and disabled unchecked.
     */
    public static final int[][] colorStates = new int[][] {
            new int[]{android.R.attr.state_enabled, android.R.attr.state_checked},
            new int[]{android.R.attr.state_enabled, -android.R.attr.state_checked},
            new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked},
            new int[]{-android.R.attr.state_enabled, -android.R.attr.state_checked},
    };

    public ColorStateList tintList;
    public boolean useMaterialThemeColors;

    public MaterialCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, AlertType.checkBoxStyle);
    }

    public MaterialCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(ThemeOverlay.wrap(context, attrs, defStyleAttr, defaultStyle), attrs, defStyleAttr);
        // Attributes are read from the overlay-wrapped context returned by getContext, not from
        // the one passed in.
        Context context2 = getContext();

        TypedArray a =
                AttributeReader.obtainStyledAttributes(
                        context2,
                        attrs,
                        Styleables.checkBox,
                        defStyleAttr,
                        defaultStyle);
        if (a.hasValue(Styleables.checkBoxButtonTint)) {
            IndicatorState.setButtonTint(this, AlertItemBody.getColorStateList(context2, a, Styleables.checkBoxButtonTint));
        }

        useMaterialThemeColors = a.getBoolean(Styleables.checkBoxUseMaterialThemeColors, false);

        a.recycle();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A tint given in XML wins, because theme colors are applied only when no tint is present.
        if (useMaterialThemeColors && IndicatorState.getButtonTint(this) == null) {
            setUseMaterialThemeColors(true);
        }
    }

    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        this.useMaterialThemeColors = useMaterialThemeColors;
        if (useMaterialThemeColors) {
            IndicatorState.setButtonTint(this, getMaterialThemeColorsTintList());
        } else {
            // Turning the option off clears the tint entirely rather than restoring an earlier
            // one.
            IndicatorState.setButtonTint(this, null);
        }
    }

    private ColorStateList getMaterialThemeColorsTintList() {
        // The first computed list is reused, so later theme color changes are not picked up by
        // this view.
        if (tintList != null) {
            return tintList;
        }

        int[] colors = new int[colorStates.length];
        int surfaceColor = ColorUtils.getViewColor(this, AlertType.colorChecked);
        int secondaryColor = ColorUtils.getViewColor(this, AlertType.colorUnchecked);
        int primaryColor = ColorUtils.getViewColor(this, AlertType.colorBackground);
        // Each state blends two theme colors with the ratio passed to ColorUtils.blendColors: 1
        // for enabled checked, 0.54 for enabled unchecked and 0.38 for both disabled states.
        colors[0] = ColorUtils.blendColors(primaryColor, surfaceColor, 1f);
        colors[1] = ColorUtils.blendColors(primaryColor, secondaryColor, 0.54f);
        colors[2] = ColorUtils.blendColors(primaryColor, secondaryColor, 0.38f);
        colors[3] = ColorUtils.blendColors(primaryColor, secondaryColor, 0.38f);
        tintList = new ColorStateList(colorStates, colors);
        return tintList;
    }
}
