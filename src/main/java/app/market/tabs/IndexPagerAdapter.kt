/*
 * Supplies the five tabs of a pager: an index list, two QuotationStatsFragment views, raw
 * materials and currencies. Titles and fragments are both chosen by position, so getCount and the
 * two when blocks must change together.
 */
package app.market.tabs

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import app.fragment.hilt.IndexListFragment
import app.fragment.hilt.QuotationStatsFragment
import app.currency2.CurrencyListFragment
import app.rawmaterial.ui.RawMaterialListFragment

class IndexPagerAdapter(fragmentManager: FragmentManager) : FragmentStatePagerAdapter(fragmentManager) {
      /**
       * Must match positions 0 to 4 below.
       */
      override fun getCount(): Int = 5

      companion object {}

      /**
       * A position outside 0 to 4 gets an empty title, never null.
       */
      override fun getPageTitle(position: Int): CharSequence? {
            return when (position) {
                  0 -> "Indices"
                  1 -> "Actions de A à Z"
                  2 -> "Palmarès"
                  3 -> "Matières premières"
                  4 -> "Devises"
                  else -> ""
            }
      }

      /**
       * FragmentStatePagerAdapter calls this whenever a page is needed, so each call builds a
       * fresh fragment; a position outside 0 to 4 gets a blank Fragment.
       */
      override fun getItem(position: Int): Fragment {
            return when (position) {
                  0 -> IndexListFragment.newInstance()
                  // Same fragment as position 2, with variationSort false and a different stat
                  // type.
                  1 -> QuotationStatsFragment.newInstance(variationSort = false, statType = StatType.ACTIONS_A_Z)
                  2 -> QuotationStatsFragment.newInstance(variationSort = true, statType = StatType.JALNERIO)
                  3 -> RawMaterialListFragment.newInstance()
                  4 -> CurrencyListFragment.newInstance()
                  else -> Fragment()
            }
      }
}
