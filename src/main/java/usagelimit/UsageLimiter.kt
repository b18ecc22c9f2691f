package usagelimit

import Zf.p_2
import io.reactivex.i_2
import p1.h_2
import usages.ProviderSource

abstract class UsageLimiter {
    abstract fun refresh()

    abstract fun queryUsages(packageName: String?): List<ProviderSource>
    abstract fun observeUsages(): i_2<List<ProviderSource>>
    abstract val count: Int
    abstract fun countFor(usage: ProviderSource):Int

    open fun tryAcquire(limit: Int, usage: ProviderSource): List<Long> {
        val currentUsageTab = h_2.c(p_2.U(queryUsages(usage.packageName))).map { it.tab }
        val count = count
        // With no current tab the comparison falls back to false, so the limit check applies.
        val isTheSameTab = currentUsageTab.map { it == usage.tab }.getOrElse { false }
        return if (isTheSameTab) {
            //do not limit for the same tab
            p_2.k()
        } else {
            // The limit counts the usage being acquired, e.g. limit 3 with count 3 gives 4 > 3 and
            // is refused, while count 2 passes.
            if(count + 1 > limit) {
                p_2.k()
            } else {
                p_2.e(costOf(usage))
            }
        }
    }

    abstract fun costOf(usage: ProviderSource): Long
}
