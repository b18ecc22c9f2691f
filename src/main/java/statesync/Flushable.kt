/*
 * Contract for flushing work, where flush returns an RxJava Scheduler.
 */
package statesync

import io.reactivex.Scheduler

internal interface Flushable {
    fun flush(): Scheduler
}
