/*
 * Lets the generated component inject fields into a QuotationStatsFragment.
 */
package app.fragment.hilt;

public interface ListFragmentInjector {
  void injectListFragment(QuotationStatsFragment activity);
}
