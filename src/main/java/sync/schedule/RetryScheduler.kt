package sync.schedule

import rf.RetryItem
import kotlinx.coroutines.flow.Flow
import java.util.Date

abstract class RetryScheduler {
    abstract suspend fun markSeen(vararg resources: Long)

    abstract suspend fun markRefreshed(date: Date)

    abstract fun pendingItems(): Flow<List<RetryItem>>

    abstract suspend fun ageOf(new: RetryItem): Long?

    abstract suspend fun countSince(since: Date): Int

    /**
     * Combo of [markRefreshed], [countSince], and [ageOf]
     *
     * @return the result of [ageOf], or null if [countSince] reaches [rateLimit]
     */
    open suspend fun delayFor(ri: RetryItem, startTime: Date, rateLimit: Int): Long? {
        // The refresh is recorded even when the limit is then hit and null is returned.
        markRefreshed(startTime)
        val count = countSince(       startTime)
        // With rateLimit 5, a count of 5 gives null and a count of 4 gives the ageOf result.
        return if (count >= rateLimit) {
            null
        } else {
            ageOf(ri)
        }
    }
}
