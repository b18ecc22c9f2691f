/*
 * Shows a square arrow icon over a translucent backdrop and rotates it between 0 and 180 degrees
 * as the view is expanded or collapsed; taps on it are passed to the reader's view. expand and
 * collapse flip the expanded flag, then call animateRotation. animateRotation cancels any running
 * animator and starts a new 200 ms one, stored in rotationAnimator. The end listener clears that
 * field only if the finishing animator is still the current one. onMeasure fixes both dimensions
 * to iconSize, whatever the parent offers.
 */
package app.reader.ui;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.res.ResourcesCompat;
import app.util2.DisplayUtils;

import com.evdarix.lib.pdfreader.PdfReader;
import com.evdarix.lib.pdfreader.ui.ReaderView;

public class ExpandArrowView extends FrameLayout implements View.OnClickListener {
    public final ImageView arrowView;
    /**
     * Holds the logical state apart from the animation, so a repeated expand or collapse returns
     * early and does not restart the rotation.
     */
    public boolean expanded = false;
    /**
     * Side length in pixels of both the image and this view: 45 dp times the display density, e.g.
     * 90 px at density 2.0.
     */
    public final int iconSize;
    public final PdfReader reader;
    /**
     * Current animator, or null when idle; isAnimating and cancelRotation both tolerate the null
     * case.
     */
    public ValueAnimator rotationAnimator;

    public ExpandArrowView(Context context, PdfReader pdfReader) {
        super(context);
        this.iconSize = Math.round(DisplayUtils.getDisplayMetrics().density * 45.0f);
        // semi-transparent black (0x77000000)
        setBackgroundColor(1996488704);
        this.reader = pdfReader;
        ImageView imageView = new ImageView(getContext());
        this.arrowView = imageView;
        imageView.setImageDrawable(ResourcesCompat.getDrawable(getResources(), pdfReader.getConfiguration().getArrowDownIcon(), null));
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(this.iconSize, this.iconSize));
        // Each side gets a fifth of iconSize as padding: a 90 px icon gets 18 px per side, leaving
        // the drawable a 54 px square in the middle.
        float f = this.iconSize / 5.0f;
        imageView.setPadding(Math.round(f), Math.round(f), Math.round(f), Math.round(f));
        addView(imageView);
        // The listener sits on the whole frame, so taps on the padding and backdrop count too.
        setOnClickListener(this);
    }

    public final boolean isAnimating() {
        ValueAnimator valueAnimator = this.rotationAnimator;
        return valueAnimator != null && valueAnimator.isRunning();
    }

    public final void cancelRotation() {
        ValueAnimator valueAnimator = this.rotationAnimator;
        if (valueAnimator != null) {
            // The field is cleared before the animator is cancelled, so a new animation can be
            // stored while this one winds down.
            this.rotationAnimator = null;
            // Listeners are detached before cancel, so cancelling neither runs onAnimationEnd nor
            // pushes one more rotation value onto the image.
            valueAnimator.removeAllListeners();
            valueAnimator.removeAllUpdateListeners();
            valueAnimator.cancel();
        }
    }

    public void animateRotation(float f) {
        if (isAnimating()) {
            cancelRotation();
        }
        // Starts from the arrow's present rotation, so an interrupted turn continues from where it
        // stopped: collapsing at 120 degrees gives a change of -120, and each frame sets 120 + t *
        // -120 for t from 0 to 1.
        final float rotation = this.arrowView.getRotation();
        final float f2 = f - rotation;
        ValueAnimator clone = ValueAnimator.ofFloat(0.0f, 1.0f).clone();
        this.rotationAnimator = clone;
        clone.setDuration(200L);
        clone.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override // android.animation.ValueAnimator.AnimatorUpdateListener
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                ExpandArrowView.this.arrowView.setRotation(rotation + (((Float) valueAnimator.getAnimatedValue()).floatValue() * f2));
            }
        });
        clone.addListener(new Animator.AnimatorListener() {
            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationCancel(Animator animator) {
            }

            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationRepeat(Animator animator) {
            }

            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationStart(Animator animator) {
            }

            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationEnd(Animator animator) {
                // Identity check keeps an animator that was already replaced from clearing the
                // newer one stored in the field.
                if (animator == ExpandArrowView.this.rotationAnimator) {
                    ExpandArrowView.this.cancelRotation();
                }
            }
        });
        clone.start();
    }

    public void expand() {
        if (this.expanded) {
            return;
        }
        this.expanded = true;
        animateRotation(180.0f);
    }

    public void collapse() {
        if (this.expanded) {
            this.expanded = false;
            animateRotation(0.0f);
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        ReaderView readerView = this.reader.getReaderView();
        // When getReaderView returns null the tap does nothing.
        if (readerView != null) {
            readerView.F0();
        }
    }

    @Override // android.view.View
    public void onMeasure(int i, int i2) {
        super.onMeasure(i, i2);
        // Applied after super so the measured size is always iconSize by iconSize, regardless of
        // the constraints or the child's size.
        setMeasuredDimension(this.iconSize, this.iconSize);
    }
}
