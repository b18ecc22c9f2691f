/*
 * Lets the generated component inject fields into an I10CompositionDetailActivity.
 */
package app.composition.hilt;

import com.welrenia.android.investir10.presentation.composition.I10CompositionDetailActivity;

public interface CompositionDetailInjector {
  void injectCompositionDetail(I10CompositionDetailActivity activity);
}
