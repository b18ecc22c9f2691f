/*
 * Decides whether a usage may proceed. tryAcquire grants a usage as a one-element list holding its
 * cost, or denies it with an empty list, and subclasses supply the stored usages, the count and
 * the costs.
 */
package usagelimit

import io.reactivex.Flowable
import arrow.core.Option
import usages.ProviderSource

abstract class UsageLimiter {
    abstract fun refresh()

    abstract fun queryUsages(packageName: String?): List<ProviderSource>
    abstract fun observeUsages(): Flowable<List<ProviderSource>>
    abstract val count: Int
    abstract fun countFor(usage: ProviderSource):Int

    open fun tryAcquire(limit: Int, usage: ProviderSource): List<Long> {
        val currentUsageTab = Option.fromNullable(queryUsages(usage.packageName).firstOrNull()).map { it.tab }
        val count = count
        // The limit is skipped when the first usage stored for the package has the same tab.
        val isTheSameTab = currentUsageTab.map { it == usage.tab }.getOrElse { false }
        return if (isTheSameTab) {
            //do not limit for the same tab
            listOf(costOf(usage))
        } else {
            // With a limit of 3, a count of 2 gives 3 and is granted, while a count of 3 gives 4
            // and is denied.
            if(count + 1 > limit) {
                emptyList()
            } else {
                listOf(costOf(usage))
            }
        }
    }

    abstract fun costOf(usage: ProviderSource): Long
}
