/*
 * Draws a touch ripple whose timing comes from wall-clock time, not from animator values. startAt
 * records the center and the expand-end, fade-start and fade-end times. Each draw call reads the
 * clock and derives from those times the circle radius, both paint alphas and the sweep of a ring.
 * startAnimation sets the active and exiting flags; it must run before startAt, because startAt
 * reads exiting. When given onComplete, it runs a ValueAnimator that calls onComplete on every
 * frame, and cancelAnimation runs that action once more and tears the animator down.
 */
package ripple;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.view.MotionEvent;

import app.util2.DisplayUtils;

public class RippleAnimator {
    private static final int ALPHA_FILL_MAX = 130;
    private static final int ALPHA_RING_MAX = 255;
    private static final float RING_SWEEP_DEGREES = 360.0F;
    private static final float RING_START_ANGLE = 270.0F;

    private static final long EXPAND_DURATION_MS = 200L;
    private static final long PRE_FADE_DELAY_MS = 700L;
    private static final long FADE_DURATION_MS = 300L;
    private static final long STUCK_ANIMATION_DURATION_MS = 2000L;
    private static final long FADE_END_ACTION_DELAY_MS = 50L;

    public final Paint fillPaint;
    public final Paint strokePaint;
    public final RectF rippleBounds;
    public final int maxRadius;
    public final Rect clipRect;
    public float centerX;
    public float centerY;
    public boolean active;
    public boolean exiting;
    public long startTime;
    public long expandEndTime;
    public long fadeStartTime;
    public long fadeEndTime;
    public ValueAnimator animator;
    public Runnable endAction;
    public Runnable fadeEndAction;
    public Handler handler;

    public RippleAnimator() {
        this.animator = null;
        this.exiting = false;
        this.endAction = null;
        this.fadeEndAction = null;
        // Flag 1 turns on anti-aliasing for both paints.
        this.fillPaint = new Paint(1);
        this.strokePaint = new Paint(1);
        this.rippleBounds = new RectF();
        // 80 dp in pixels: density 2.0 gives 160 px, and the 8 dp stroke below gives 16 px.
        this.maxRadius = Math.round(80 * DisplayUtils.getDisplayMetrics().density);
        this.clipRect = new Rect();
        this.handler = new Handler(Looper.getMainLooper());

        int strokeWidthPx = Math.round(8 * DisplayUtils.getDisplayMetrics().density);
        
        fillPaint.setDither(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(-10198173);
        fillPaint.setAlpha(ALPHA_FILL_MAX);
        fillPaint.setStrokeWidth(strokeWidthPx);
        
        strokePaint.setDither(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.BEVEL);
        strokePaint.setColor(-1);
        strokePaint.setStrokeWidth(strokeWidthPx);
    }

    /**
     * Quadratic ease-out with slope 2 at t = 0 and 0 at t = 1; t = 0.5 gives 0.75.
     */
    public static float easeOut(float t) {
        return t * (2.0f - t);
    }

    public void startAt(float x, float y) {
        long currentTime = System.currentTimeMillis();
        this.startTime = currentTime;
        this.expandEndTime = EXPAND_DURATION_MS + currentTime;
        // Exiting ripples start fading as soon as expansion ends. Others hold until 700 ms after
        // the start, which leaves 500 ms for the ring sweep. Example: a start at T gives expand
        // end T+200 and a fade from T+700 to T+1000.
        this.fadeStartTime = this.exiting ? this.expandEndTime : (currentTime + PRE_FADE_DELAY_MS);
        this.fadeEndTime = this.fadeStartTime + FADE_DURATION_MS;
        this.centerX = x;
        this.centerY = y;
        updateBounds(this.maxRadius);
    }

    /**
     * Clears active so draw paints nothing, and cancels any running animator, which runs its
     * pending end action once.
     */
    public void dismiss() {
        startAnimation(false, false, null, null);
    }

    public void startAtEvent(MotionEvent e) {
        startAt(e.getX(), e.getY());
    }

    public final void startAnimation(boolean makeVisible, boolean isExiting, Runnable onComplete, Runnable onFadeComplete) {
        this.active = makeVisible;
        this.exiting = isExiting;
        // Cancelling first runs the previous end action before the new callbacks replace it.
        cancelAnimation();
        this.endAction = onComplete;
        this.fadeEndAction = onFadeComplete;
        
        ValueAnimator clonedAnimation = null;
        if (onComplete != null) {
            // An animator runs only when onComplete is given. Its 2000 ms duration limits how long
            // onComplete keeps being called each frame.
            clonedAnimation = ValueAnimator.ofFloat(0.0f, 1.0f).clone();
            clonedAnimation.setDuration(STUCK_ANIMATION_DURATION_MS);
            clonedAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    onComplete.run();
                    // Stops the ticks once draw has cleared active at the end of the fade;
                    // cancelAnimation then runs onComplete one last time.
                    if (!isActiveOf(RippleAnimator.this)) {
                        cancelIfInactive(RippleAnimator.this);
                    }
                }
            });
            clonedAnimation.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationCancel(Animator animator) {
                    onComplete.run();
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // At its natural end, only the animator still stored in the field is torn
                    // down.
                    if (animator == getAnimator(RippleAnimator.this)) {
                        cancelIfInactive(RippleAnimator.this);
                    }
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }

                @Override
                public void onAnimationStart(Animator animator) {
                }
            });
        }
        
        // Restores full alpha, since an earlier fade may have left the paints faded.
        if (this.active) {
            this.fillPaint.setAlpha(ALPHA_FILL_MAX);
            this.strokePaint.setAlpha(ALPHA_RING_MAX);
        }
        
        this.animator = clonedAnimation;
        if (clonedAnimation != null) {
            clonedAnimation.start();
        }
    }

    public final void cancelAnimation() {
        if (this.animator != null) {
            if (this.endAction != null) {
                this.endAction.run();
            }
            this.endAction = null;
            ValueAnimator tempAnimation = this.animator;
            this.animator = null;
            // Listeners are removed before cancel, so the cancel listener does not run the end
            // action a second time.
            tempAnimation.removeAllListeners();
            tempAnimation.removeAllUpdateListeners();
            tempAnimation.cancel();
        }
    }

    public void hideWithPowerCheck(Context context, Runnable onComplete) {
        if (onComplete != null) {
            // In power-save mode onComplete runs right away; the exiting animation below is
            // started either way.
            PowerManager powerManager = (PowerManager) context.getSystemService("power");
            if (powerManager != null && powerManager.isPowerSaveMode()) {
                onComplete.run();
            }
        }
        startAnimation(true, true, onComplete, null);
    }

    public void hideWithCallbacks(Context context, Runnable onComplete, Runnable onFadeComplete) {
        if (onComplete == null && onFadeComplete == null) {
            startAnimation(true, false, onComplete, onFadeComplete);
            return;
        }
        PowerManager powerManager = (PowerManager) context.getSystemService("power");
        // In power-save mode both callbacks run at once, fade callback first. No animation starts,
        // so active keeps its previous value.
        if (powerManager != null && powerManager.isPowerSaveMode()) {
            if (onFadeComplete != null) {
                onFadeComplete.run();
            }
            if (onComplete != null) {
                onComplete.run();
            }
        } else {
            startAnimation(true, false, onComplete, onFadeComplete);
        }
    }

    public void draw(Canvas canvas) {
        if (this.active) {
            double elapsedTime = System.currentTimeMillis();
            // Three clamped progress values: expansion over 200 ms, eased; ring sweep from expand
            // end to fade start; fade over 300 ms.
            double contractProgress = easeOut((float) Math.min(1.0d, Math.max(0.0d, (elapsedTime - this.startTime) / (this.expandEndTime - this.startTime))));
            double fadeProgress = Math.min(1.0d, Math.max(0.0d, (elapsedTime - this.expandEndTime) / (this.fadeStartTime - this.expandEndTime)));
            float fadeAlpha = (float) Math.min(1.0d, Math.max(0.0d, (elapsedTime - this.fadeStartTime) / (this.fadeEndTime - this.fadeStartTime)));
            
            // Non-exiting ripples keep growing during the fade, up to twice maxRadius; exiting
            // ones shrink to zero. Example: maxRadius 160, not exiting, 850 ms after start:
            // expansion 1, fade (850 - 700) / 300 = 0.5, radius 240.
            int currentRadius = Math.round(this.maxRadius * (((float) contractProgress) + ((this.exiting ? -1.0f : 1.0f) * fadeAlpha)));
            updateBounds(currentRadius);
            
            if (((float) contractProgress) < 1.0f) {
                this.strokePaint.setAlpha(ALPHA_RING_MAX);
                this.fillPaint.setAlpha(ALPHA_FILL_MAX);
            } else if (((float) fadeProgress) < 1.0f && !this.exiting) {
                this.strokePaint.setAlpha(ALPHA_RING_MAX);
                this.fillPaint.setAlpha(ALPHA_FILL_MAX);
            } else if (fadeAlpha < 1.0f) {
                // The fade callback is posted once, 50 ms later on the main looper, and cleared so
                // later frames do not post it again.
                if (this.fadeEndAction != null) {
                    Runnable tempFadeEndAction = this.fadeEndAction;
                    this.fadeEndAction = null;
                    this.handler.postDelayed(tempFadeEndAction, FADE_END_ACTION_DELAY_MS);
                }
                // Alphas fall linearly with the fade: at fade 0.5 the ring alpha is round(127.5) =
                // 128 and the fill alpha is 65.
                this.strokePaint.setAlpha(Math.round(255.0f - (fadeAlpha * 255.0f)));
                this.fillPaint.setAlpha(Math.round(130.0f - (fadeAlpha * 130.0f)));
            } else {
                // This frame still draws with the last paint alphas. Later draw calls paint
                // nothing until startAnimation makes the ripple active again.
                this.active = false;
            }
            
            canvas.drawCircle(this.centerX, this.centerY, currentRadius, this.fillPaint);
            
            if (((float) fadeProgress) > 0.0f && !this.exiting) {
                // Angle 270 is the top of the circle, so the ring sweeps clockwise from there;
                // exiting ripples never draw it.
                canvas.drawArc(this.rippleBounds, RING_START_ANGLE, RING_SWEEP_DEGREES * ((float) fadeProgress), false, this.strokePaint);
            }
        }
    }

    public final void updateBounds(int radius) {
        // The ring uses 82% of the radius: radius 160 gives ring radius 131 and bounds 262 px
        // wide. clipRect is those bounds rounded outward to whole pixels.
        int ringRadius = Math.round(radius * 0.82f);
        float top = this.centerY - ringRadius;
        float left = this.centerX - ringRadius;
        this.rippleBounds.set(left, top, left + (ringRadius * 2), top + (ringRadius * 2));
        this.rippleBounds.roundOut(this.clipRect);
    }

    public boolean isActive() {
        return this.active;
    }

    public static boolean isActiveOf(RippleAnimator r0) {
        return r0.active;
    }

    /**
     * Cancels without checking active; callers decide when to call it.
     */
    public static void cancelIfInactive(RippleAnimator r0) {
        r0.cancelAnimation();
    }

    public static ValueAnimator getAnimator(RippleAnimator r0) {
        return r0.animator;
    }
}
