/*
 * Implements the event queries with Room. Prepared statements are built once in the constructor
 * and reused through acquire and release, reads map cursor rows to EventEntity, and every write
 * runs in its own transaction. The two Flowable queries re-run whenever the events table changes,
 * so observers see the unprocessed flag and the unpublished count update. The list reads are
 * either synchronous or a lazy Single.
 */
package app.events;

import android.database.Cursor;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import converter.DateConverter;
import events.EventEntity;
import io.reactivex.Flowable;
import io.reactivex.Single;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Room-style implementation of {@link EventDao} over the events table. segments and properties are
 * stored as JSON text, time as epoch milliseconds.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class EventDaoImpl extends EventDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<EventEntity> __insertionAdapterOfEventEntity;
    private final SharedSQLiteStatement __preparedStmtOfUpdateStatus;
    private final SharedSQLiteStatement __preparedStmtOfMarkProcessed;
    private final SharedSQLiteStatement __preparedStmtOfSaveUserId;
    private final SharedSQLiteStatement __preparedStmtOfDeleteOldest;

    public EventDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        // Inserts one row per event. nullif turns an id of 0 into NULL so SQLite assigns a new
        // rowid, while a nonzero id is inserted as given, and with OR ABORT a duplicate id fails
        // the insert.
        this.__insertionAdapterOfEventEntity = new EntityInsertionAdapter<EventEntity>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `events` (`id`,`userId`,`name`,`time`,`sessionId`,`visitId`,`segments`,`properties`,`welredorId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement stmt, final EventEntity value) {
                stmt.bindLong(1, value.getId());
                bindString(stmt, 2, value.getUserId());
                bindString(stmt, 3, value.getName());
                // Time is stored as epoch milliseconds, and a null Date becomes a NULL column.
                final Long _tmp = DateConverter.dateToTimestamp(value.getTime());
                if (_tmp == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindLong(4, _tmp);
                }
                bindString(stmt, 5, value.getSessionId());
                bindString(stmt, 6, value.getVisitId());
                // segments and properties are written as JSON text through EventConverters, so
                // readers must decode them with the same converters.
                bindString(stmt, 7, EventConverters.segmentsToJson(value.getSegments()));
                bindString(stmt, 8, EventConverters.propertiesToJson(value.getProperties()));
                bindString(stmt, 9, value.getWelredorId());
            }
        };
        this.__preparedStmtOfUpdateStatus = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Overwrites both the state and the time of one row, and the new time also changes
                // the row's place in the time-ordered reads and in deleteOldest.
                return "UPDATE events SET welredorId = ?, time = ? WHERE id = ?";
            }
        };
        this.__preparedStmtOfMarkProcessed = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Writes the engine's user, session and segments and moves the row to UNPUBLISHED
                // in one statement; name, time and properties are left untouched.
                return "UPDATE events SET userId = ?, sessionId = ?, segments = ?, welredorId = 'UNPUBLISHED' WHERE id = ?";
            }
        };
        this.__preparedStmtOfSaveUserId = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Only rows with no user yet are changed, so rows that already carry a user keep
                // it.
                return "UPDATE events SET userId = ? WHERE userId IS NULL";
            }
        };
        this.__preparedStmtOfDeleteOldest = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The subquery lists the keep newest ids, newest time first with id breaking ties,
                // and every other row is deleted. NULL times sort last in descending order, so
                // those rows go first. A keep of 0 empties the table, and a negative keep removes
                // nothing because SQLite treats a negative LIMIT as no limit.
                return "DELETE FROM events WHERE id NOT IN (SELECT id FROM events ORDER BY time DESC, id DESC LIMIT ?)";
            }
        };
    }

    // Maps a null value to bindNull, since bindString itself takes no null, and every nullable
    // text column is bound through here.
    private static void bindString(final SupportSQLiteStatement stmt, final int index, final String value) {
        if (value == null) {
            stmt.bindNull(index);
        } else {
            stmt.bindString(index, value);
        }
    }

    @Override
    public Flowable<Boolean> observeHasUnprocessedEvents() {
        // RxRoom re-runs the callable on each change to the events table, so the Flowable emits a
        // new Boolean after every insert, update or delete.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) > 0 FROM events WHERE welredorId = 'UNPROCESSED'", 0);
        return RxRoom.createFlowable(__db, false, new String[]{"events"}, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // An empty cursor reads as false; otherwise the SQL comparison result, 1 or 0,
                    // becomes true or false.
                    return _cursor.moveToFirst() && _cursor.getInt(0) != 0;
                } finally {
                    _cursor.close();
                }
            }
        });
    }

    @Override
    public List<EventEntity> getUnprocessedEvents() {
        // Sorted by time ascending, so callers get unprocessed events oldest first, and SQLite
        // sorts NULL times before all others.
        return queryEvents("SELECT * FROM events WHERE welredorId = 'UNPROCESSED' ORDER BY time");
    }

    @Override
    public Flowable<Integer> unsentCount() {
        // Counts the rows waiting for the server, and like the query above it re-emits on every
        // change to the events table.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM events WHERE welredorId = 'UNPUBLISHED'", 0);
        return RxRoom.createFlowable(__db, false, new String[]{"events"}, new Callable<Integer>() {
            @Override
            public Integer call() {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // A cursor with no first row counts as 0.
                    return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
                } finally {
                    _cursor.close();
                }
            }
        });
    }

    @Override
    public Single<List<EventEntity>> getAllEvents() {
        // fromCallable defers the query until subscription, so it runs on whatever scheduler the
        // subscriber chooses, and each subscription reads the table afresh.
        return Single.fromCallable(new Callable<List<EventEntity>>() {
            @Override
            public List<EventEntity> call() {
                return queryEvents("SELECT * FROM events WHERE welredorId = 'UNPUBLISHED' ORDER BY time");
            }
        });
    }

    // Shared row reader for both list queries: it resolves column indexes once by name, builds one
    // EventEntity per row, and releases the cursor and statement even on failure.
    private List<EventEntity> queryEvents(final String _sql) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // getColumnIndexOrThrow fails at once if a column is renamed or the SELECT stops
            // returning it.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
            final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
            final int _cursorIndexOfVisitId = CursorUtil.getColumnIndexOrThrow(_cursor, "visitId");
            final int _cursorIndexOfSegments = CursorUtil.getColumnIndexOrThrow(_cursor, "segments");
            final int _cursorIndexOfProperties = CursorUtil.getColumnIndexOrThrow(_cursor, "properties");
            final int _cursorIndexOfWelredorId = CursorUtil.getColumnIndexOrThrow(_cursor, "welredorId");
            final List<EventEntity> _result = new ArrayList<EventEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // A NULL time column is passed on as null rather than being read with getLong.
                final Date _tmpTime = DateConverter.timestampToDate(_cursor.isNull(_cursorIndexOfTime) ? null : _cursor.getLong(_cursorIndexOfTime));
                // Segments and properties are decoded from JSON with the same converters that
                // wrote them.
                final List<String> _tmpSegments = EventConverters.jsonToSegments(_cursor.getString(_cursorIndexOfSegments));
                final Map<String, Object> _tmpProperties = EventConverters.jsonToProperties(_cursor.getString(_cursorIndexOfProperties));
                // Nullable text columns are checked with isNull first, while name and welredorId
                // are read directly.
                _result.add(new EventEntity(
                        _cursor.getLong(_cursorIndexOfId),
                        _cursor.isNull(_cursorIndexOfUserId) ? null : _cursor.getString(_cursorIndexOfUserId),
                        _cursor.getString(_cursorIndexOfName),
                        _tmpTime,
                        _cursor.isNull(_cursorIndexOfSessionId) ? null : _cursor.getString(_cursorIndexOfSessionId),
                        _cursor.isNull(_cursorIndexOfVisitId) ? null : _cursor.getString(_cursorIndexOfVisitId),
                        _tmpSegments,
                        _tmpProperties,
                        _cursor.getString(_cursorIndexOfWelredorId)));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void updateStatus(final long id, final Date time, final String status) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStatus.acquire();
        bindString(_stmt, 1, status);
        final Long _tmp = DateConverter.dateToTimestamp(time);
        if (_tmp == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindLong(2, _tmp);
        }
        _stmt.bindLong(3, id);
        // The single update runs in its own transaction, and the shared statement is released in
        // finally even if the update throws.
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateStatus.release(_stmt);
        }
    }

    @Override
    public void markAsProcessed(final List<EventEntity> events) {
        __db.assertNotSuspendingTransaction();
        // One transaction covers the whole list: if any update throws, setTransactionSuccessful is
        // skipped and none of the events changes state.
        __db.beginTransaction();
        try {
            for (final EventEntity event : events) {
                // The shared statement is acquired and released once per event, so each iteration
                // rebinds all four parameters.
                final SupportSQLiteStatement _stmt = __preparedStmtOfMarkProcessed.acquire();
                try {
                    bindString(_stmt, 1, event.getUserId());
                    bindString(_stmt, 2, event.getSessionId());
                    bindString(_stmt, 3, EventConverters.segmentsToJson(event.getSegments()));
                    // An event whose id matches no row updates nothing and raises no error.
                    _stmt.bindLong(4, event.getId());
                    _stmt.executeUpdateDelete();
                } finally {
                    __preparedStmtOfMarkProcessed.release(_stmt);
                }
            }
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void saveUserId(final String userId) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfSaveUserId.acquire();
        // A null userId binds NULL, which sets the column to NULL on rows that are already NULL,
        // so nothing changes.
        bindString(_stmt, 1, userId);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfSaveUserId.release(_stmt);
        }
    }

    @Override
    public int countEvents() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM events", 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<Long> insert(final EventEntity... events) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Returns the new rowid for each event in argument order, and an id collision aborts
            // and rolls back the whole batch.
            final List<Long> _result = __insertionAdapterOfEventEntity.insertAndReturnIdsList(events);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteOldest(final int keep) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOldest.acquire();
        _stmt.bindLong(1, keep);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteOldest.release(_stmt);
        }
    }

    @Override
    public List<Long> insertEvents(final int upperBound, final EventEntity... events) {
        // Wraps the insert and deleteOldest calls from EventDao.insertEvents in one outer
        // transaction. Their own transactions nest inside it, so nothing commits until the outer
        // one ends, and a failure in either call rolls back both.
        __db.beginTransaction();
        try {
            // For example, with an upperBound of 500 and 498 rows stored, inserting 5 events gives
            // 503 rows, and then the 3 oldest by time are deleted, which can include newly
            // inserted events that carry older times.
            final List<Long> _result = super.insertEvents(upperBound, events);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }
}
