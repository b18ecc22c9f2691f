/*
 * Scales its image by a matrix so that it covers the padded area, keeping the top edge and
 * centring horizontally. The matrix is recomputed whenever the frame is set or a new drawable
 * arrives.
 */
package com.welrenia.android.app.common.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Fills the view with its image, cropping what is left over at the bottom (and equally on both
 * sides), so a cover keeps its top.
 */
public class TopCropImageView extends AppCompatImageView {

    public TopCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The matrix scale type is needed for the image matrix set in fitTop to be used.
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        boolean changed = super.setFrame(l, t, r, b);
        // The new size is known only after super.setFrame, so fitting must come after it.
        fitTop();
        return changed;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitTop();
    }

    private void fitTop() {
        Drawable d = getDrawable();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // With no drawable, a drawable without intrinsic size, or a zero-width view, the current
        // matrix is left untouched.
        if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0 || width <= 0) {
            return;
        }
        // The larger factor makes both sides cover; a 100x200 image in a 300x300 area scales by 3
        // to 300x600, and the extra 300 pixels fall below the bottom.
        float scale = Math.max(width / (float) d.getIntrinsicWidth(), height / (float) d.getIntrinsicHeight());
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        // Shifts left by half the horizontal overflow; the vertical offset stays 0, so cropping
        // happens only at the bottom.
        matrix.postTranslate((width - d.getIntrinsicWidth() * scale) / 2, 0);
        setImageMatrix(matrix);
    }
}
