/*
 * Slides the tab indicator from the start tab to the end tab, moving its two edges at different
 * easing rates so it stretches while travelling and takes on the end tab's width at offset 1.
 */
package app.tabs.indicator;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.animation.AnimationUtils;

import com.google.android.material.tabs.TabIndicatorInterpolator;
import com.google.android.material.tabs.TabLayout;

/**
 * Tab indicator interpolator that stretches the indicator towards the dragging direction.
 */
public class StretchTabIndicatorInterpolator extends TabIndicatorInterpolator {
  @Override
  public void updateIndicatorForOffset(
      TabLayout tabLayout,
      View startTitle,
      View endTitle,
      float offset,
      Drawable indicator) {
    RectF startIndicator = TabIndicatorInterpolator.calculateIndicatorWidthForTab(tabLayout, startTitle);
    RectF endIndicator = TabIndicatorInterpolator.calculateIndicatorWidthForTab(tabLayout, endTitle);

    float leftFraction;
    float rightFraction;
    // Moving right, the left edge follows the slow-starting ease-in and the right edge the
    // fast-starting ease-out, so the leading edge runs ahead; moving left, or with equal lefts,
    // the roles swap. E.g. start 0–100, end 200–300, offset 0.5: left is about 59 and right about
    // 241, a width of about 182.
    if (startIndicator.left < endIndicator.left) {
      leftFraction = easeInSine(offset);
      rightFraction = easeOutSine(offset);
    } else {
      leftFraction = easeOutSine(offset);
      rightFraction = easeInSine(offset);
    }
    indicator.setBounds(
        AnimationUtils.lerp((int) startIndicator.left, (int) endIndicator.left, leftFraction),
        indicator.getBounds().top,
        AnimationUtils.lerp((int) startIndicator.right, (int) endIndicator.right, rightFraction),
        indicator.getBounds().bottom);
  }

  /**
   * Maps 0 to 0 and 1 to 1; at 0.5 it gives about 0.293, against about 0.707 from easeOutSine.
   */
  public static float easeInSine(float input) {
    return (float) (1 - Math.cos(input * Math.PI / 2));
  }

  public static float easeOutSine(float input) {
    return (float) Math.sin(input * Math.PI / 2);
  }
}
