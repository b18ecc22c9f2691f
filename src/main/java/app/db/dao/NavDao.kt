/*
 * Follows the same hand-written Room pattern as HistorySearchDao, with one twist: subNavs has no
 * column type, so it round-trips through RoomUtils on write and read. setNavs writes the whole
 * list in one transaction, so a failure part way through leaves the table as it was.
 */
package app.db.dao

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import app.model2.NavItem2
import com.welrenia.android.app.common.util.RoomUtils

/**
 * Room's NavSource over the NavRoom table, keyed by id. subNavs is stored as JSON text through
 * RoomUtils.
 */
class NavDao(private val db: RoomDatabase) : NavSource {

    /**
     * One RoomUtils serves both directions. serializeSomeObjects and stringToSomeObjectList must
     * stay inverse of each other for a row to read back what was written.
     */
    private val roomUtils = RoomUtils()

    private val insertionAdapter = object : EntityInsertionAdapter<NavItem2>(db) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `NavRoom` (`id`,`label`,`path`,`slug`,`subNavs`) VALUES (?,?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: NavItem2) {
            statement.bindString(1, entity.id)
            statement.bindString(2, entity.label)
            statement.bindString(3, entity.path)
            statement.bindString(4, entity.slug)
            statement.bindString(5, roomUtils.serializeSomeObjects(entity.subNavs))
        }
    }

    private val deleteAllStatement = object : SharedSQLiteStatement(db) {
        override fun createQuery(): String = "DELETE FROM NavRoom"
    }

    /**
     * The query has no ORDER BY, so rows come in whatever order SQLite returns; an empty table
     * gives an empty list.
     */
    override fun getNavs(): List<NavItem2> {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM NavRoom", 0)
        db.assertNotSuspendingTransaction()
        val cursor = query(db, query, false, null)
        try {
            // Columns are found by name, so a missing column throws instead of reading the wrong
            // one.
            val id = getColumnIndexOrThrow(cursor, "id")
            val label = getColumnIndexOrThrow(cursor, "label")
            val path = getColumnIndexOrThrow(cursor, "path")
            val slug = getColumnIndexOrThrow(cursor, "slug")
            val subNavs = getColumnIndexOrThrow(cursor, "subNavs")
            val result = ArrayList<NavItem2>(cursor.count)
            while (cursor.moveToNext()) {
                result.add(
                    NavItem2(
                        cursor.getString(id),
                        cursor.getString(label),
                        cursor.getString(path),
                        cursor.getString(slug),
                        roomUtils.stringToSomeObjectList(cursor.getString(subNavs))
                    )
                )
            }
            return result
        } finally {
            // Closing the cursor and releasing the query in finally frees both even when a row
            // fails to parse.
            cursor.close()
            query.release()
        }
    }

    /**
     * Rows with an id already stored are replaced; the others are added.
     */
    override fun setNavs(navs: List<NavItem2>) {
        db.assertNotSuspendingTransaction()
        db.beginTransaction()
        try {
            // All rows go in under one transaction. If any insert throws, setTransactionSuccessful
            // is skipped and endTransaction rolls back the batch: a list of ten with a failing
            // sixth stores none.
            insertionAdapter.insert(navs)
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    /**
     * Empties the table, so the next read finds no cached navigation.
     */
    override fun refresh() {
        db.assertNotSuspendingTransaction()
        // The statement is released in the outer finally, after the transaction has ended, so the
        // pool gets it back on success or failure.
        val statement = deleteAllStatement.acquire()
        try {
            db.beginTransaction()
            try {
                statement.executeUpdateDelete()
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
        } finally {
            deleteAllStatement.release(statement)
        }
    }

    companion object {
        /**
         * RoomUtils is created here, not provided to the builder, so none is required.
         */
        @JvmStatic
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
