/*
 * With nothing overridden, refresh is disabled and loadData is empty, so onRetry does nothing;
 * subclasses override loadData to make both work.
 */
package feed.ui

import androidx.annotation.LayoutRes
import base.BaseFragment

/**
 * Base of the list screens: loadData() fetches the list, onRetry() runs it again after an error.
 */
abstract class BaseListFragment(@LayoutRes contentLayoutId: Int) : BaseFragment(contentLayoutId) {

    open fun isRefreshEnabled(): Boolean = false

    open fun loadData() {}

    open fun onRetry() = loadData()
}
