/*
 * Swaps the tab indicator by fading instead of sliding. In the first half of a swipe it stays
 * under the start tab and fades out, and in the second half it sits under the end tab and fades
 * in.
 */
package app.tabs.indicator;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.animation.AnimationUtils;

import com.google.android.material.tabs.TabIndicatorInterpolator;
import com.google.android.material.tabs.TabLayout;

/**
 * Tab indicator interpolator that fades out on the current tab and fades in on the next one.
 */
public class FadeTabIndicatorInterpolator extends TabIndicatorInterpolator {
  @Override
  public void updateIndicatorForOffset(
      TabLayout tabLayout,
      View startTitle,
      View endTitle,
      float offset,
      Drawable indicator) {
    View targetTitle = offset < 0.5f ? startTitle : endTitle;
    RectF targetIndicator = TabIndicatorInterpolator.calculateIndicatorWidthForTab(tabLayout, targetTitle);
    // At offset 0.25 alpha is 0.5 (127 after scaling). At exactly 0.5 the second branch gives 0,
    // so the jump to the end tab happens while the indicator is fully transparent.
    float alpha =
        offset < 0.5f
            ? AnimationUtils.lerp(1f, 0f, 0f, 0.5f, offset)
            : AnimationUtils.lerp(0f, 1f, 0.5f, 1f, offset);
    // Only left and right follow the target tab; top and bottom keep the drawable's current
    // values.
    indicator.setBounds(
        (int) targetIndicator.left,
        indicator.getBounds().top,
        (int) targetIndicator.right,
        indicator.getBounds().bottom);
    indicator.setAlpha((int) (alpha * 255f));
  }
}
