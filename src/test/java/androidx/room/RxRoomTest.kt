/*
 * Checks that a flowable built by RxRoom runs its query again after the table it watches is
 * written. CountDatabase_Impl supplies, by hand, the open helper and invalidation tracker for one
 * table. Its onOpen callback stores the opened database and starts the tracker. The test then
 * inserts a row and expects the flowable to emit the new count.
 */
package androidx.room

import android.app.Application
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** A one-table database, written by hand where Room's compiler would generate it. */
abstract class CountDatabase : RoomDatabase()

/**
 * Room.inMemoryDatabaseBuilder looks for a class with the _Impl suffix next to CountDatabase, so
 * this name is what lets the builder find it.
 */
class CountDatabase_Impl : CountDatabase() {
    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper =
        config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name)
            .callback(object : SupportSQLiteOpenHelper.Callback(1) {
                // The helper is at version 1, so onCreate runs only once, when the in-memory
                // database is first opened, and onUpgrade is never reached.
                override fun onCreate(db: SupportSQLiteDatabase) = db.execSQL("CREATE TABLE metrics (id INTEGER PRIMARY KEY)")
                override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {}
                override fun onOpen(db: SupportSQLiteDatabase) {
                    mDatabase = db
                    // The tracker must be started on the opened database so that writes to metrics
                    // are reported to the flowable.
                    internalInitInvalidationTracker(db)
                }
            }).build())

    /**
     * Only the metrics table is tracked, and it is the one name the flowable below watches.
     */
    override fun createInvalidationTracker() = InvalidationTracker(this, "metrics")

    override fun clearAllTables() {}
}

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RxRoomTest {

    @Test
    fun queriesAgainWhenItsTableChanges() {
        // Both executors run work on the calling thread, and allowMainThreadQueries permits
        // queries from the test thread, so each query has finished before the next line runs.
        val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), CountDatabase::class.java)
            .setQueryExecutor { it.run() }.setTransactionExecutor { it.run() }.allowMainThreadQueries().build()
        val counts = RxRoom.createFlowable(db, false, arrayOf("metrics")) {
            db.query("SELECT COUNT(*) FROM metrics", null).use { it.moveToFirst(); it.getInt(0) }
        }.test()

        // Ending a runInTransaction block makes Room check the tracked tables, which sets off the
        // second query.
        db.runInTransaction { db.openHelper.writableDatabase.execSQL("INSERT INTO metrics VALUES (1)") }
        // The first value, 0, comes from subscribing to the empty table, and 1 follows the single
        // insert.
        counts.assertValues(0, 1)
        db.close()
    }
}
