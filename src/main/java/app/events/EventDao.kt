/*
 * Declares the queries on the events table. Subclasses implement the abstract ones, while
 * insertEvents combines insert and deleteOldest, and the implementation wraps that pair in one
 * transaction.
 */
package app.events

import events.EventEntity
import io.reactivex.Flowable
import io.reactivex.Single
import java.util.Date

/**
 * Room DAO of the events table (EventDao_Impl is its generated implementation). The welredorId
 * column holds the state of an event: "UNPROCESSED" until the engine has seen it, "UNPUBLISHED"
 * until the server has accepted it, then the server's id (or "INVALID" when refused).
 */
internal abstract class EventDao {
    abstract fun observeHasUnprocessedEvents(): Flowable<Boolean>

    abstract fun getUnprocessedEvents(): List<EventEntity>

    abstract fun unsentCount(): Flowable<Int>

    /**
     * The events waiting to be published.
     */
    abstract fun getAllEvents(): Single<List<EventEntity>>

    /**
     * Sets the state column and the time of one event, found by its id.
     */
    abstract fun updateStatus(id: Long, time: Date, status: String)

    /**
     * Stores the user, session and segments the engine gave each event and queues it for
     * publishing.
     */
    abstract fun markAsProcessed(events: List<EventEntity>)

    /**
     * Fills in the user only on events whose userId is still null.
     */
    abstract fun saveUserId(userId: String)

    abstract fun countEvents(): Int

    abstract fun insert(vararg events: EventEntity): List<Long>

    /**
     * Keeps the newest keep rows, ordered by time and then by id, and deletes the rest; with a
     * keep of 100 and 130 rows, the 30 oldest are removed.
     */
    abstract fun deleteOldest(keep: Int)

    /**
     * Inserts events, then deletes the oldest ones beyond upperBound.
     */
    open fun insertEvents(upperBound: Int, vararg events: EventEntity): List<Long> =
        insert(*events).also { deleteOldest(upperBound) }
}
