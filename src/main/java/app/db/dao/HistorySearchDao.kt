/*
 * Implements NavHost by hand on Room's primitives: a cached insertion adapter, a shared delete
 * statement and a raw cursor read. Each write opens and commits its own transaction, and every
 * method first asserts that no suspending transaction is open, so all three are blocking calls.
 */
package app.db.dao

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import app.model2.NavItem

/**
 * Room's NavHost over the HistorySearchRoom table: one row per searched listing, keyed by
 * sixTriplet, so searching a listing again replaces its row.
 */
class HistorySearchDao(private val db: RoomDatabase) : NavHost {

    private val insertionAdapter = object : EntityInsertionAdapter<NavItem>(db) {
        // OR REPLACE turns a repeated key into a replacement of the whole row rather than a
        // constraint failure. Searching the same listing twice leaves one row holding the second
        // values.
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `HistorySearchRoom` (`sixTriplet`,`mic`,`isinCode`,`symbol`,`instrumentName`,`lvalnorm`) VALUES (?,?,?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: NavItem) {
            // Indexes start at 1 and follow the column order of the query above.
            statement.bindString(1, entity.sixTriplet)
            statement.bindString(2, entity.mic)
            statement.bindString(3, entity.isinCode)
            statement.bindString(4, entity.symbol)
            statement.bindString(5, entity.instrumentName)
            statement.bindString(6, entity.lvalNorm)
        }
    }

    private val deleteAllStatement = object : SharedSQLiteStatement(db) {
        override fun createQuery(): String = "DELETE FROM HistorySearchRoom"
    }

    override fun deleteAll() {
        db.assertNotSuspendingTransaction()
        // The shared statement is acquired outside the transaction and released in the outer
        // finally, so it returns to its pool even if the delete throws.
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

    override fun insert(navItem: NavItem) {
        db.assertNotSuspendingTransaction()
        db.beginTransaction()
        try {
            insertionAdapter.insert(navItem)
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    override val all: List<NavItem>
        get() {
            val query = RoomSQLiteQuery.acquire("SELECT * FROM HistorySearchRoom", 0)
            db.assertNotSuspendingTransaction()
            val cursor = query(db, query, false, null)
            try {
                // Columns are looked up by name rather than position, so a different column order
                // still reads correctly, while a missing column throws.
                val sixTriplet = getColumnIndexOrThrow(cursor, "sixTriplet")
                val mic = getColumnIndexOrThrow(cursor, "mic")
                val isinCode = getColumnIndexOrThrow(cursor, "isinCode")
                val symbol = getColumnIndexOrThrow(cursor, "symbol")
                val instrumentName = getColumnIndexOrThrow(cursor, "instrumentName")
                val lvalNorm = getColumnIndexOrThrow(cursor, "lvalnorm")
                // Sized from the row count up front; an empty table gives an empty list, never
                // null.
                val result = ArrayList<NavItem>(cursor.count)
                while (cursor.moveToNext()) {
                    result.add(
                        NavItem(
                            cursor.getString(sixTriplet),
                            cursor.getString(mic),
                            cursor.getString(isinCode),
                            cursor.getString(symbol),
                            cursor.getString(instrumentName),
                            cursor.getString(lvalNorm)
                        )
                    )
                }
                return result
            } finally {
                // The cursor is closed and the query returned to Room's pool even when reading a
                // row throws.
                cursor.close()
                query.release()
            }
        }

    companion object {
        /**
         * Its columns are plain strings, so it needs no type converter.
         */
        @JvmStatic
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
