/*
 * Provides Room data access for the aliases table, whose rows hold a tag, name, priority and
 * expiry date. Writes go through a reusable insert adapter or delete statements, each wrapped in
 * its own transaction and refused on the main thread. Reads either run once or, for
 * observeAliases, re-run whenever the table changes. Expiry dates pass through DateConverter as
 * long timestamps in both directions, and expired tags are found by comparing those timestamps
 * with a time the caller supplies.
 */
package data.alias;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;
import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomSQLiteQuery;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import androidx.room.RxRoom;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import converter.DateConverter;

import data.alias.model.AliasInfo;

public final class AliasDaoImpl extends AliasDao {

    public final RoomDatabase database;
    public final EntityInsertionAdapter<AliasInfo> insertAdapter;
    public final SharedSQLiteStatement deleteAdapter;

    public AliasDaoImpl(final RoomDatabase database) {
        super();
        this.database = database;
        // Binds one AliasInfo into the upsert; with INSERT OR REPLACE, a row that conflicts on a
        // key is replaced instead of failing the insert.
        this.insertAdapter = new EntityInsertionAdapter<AliasInfo>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `aliases` (`tag`,`name`,`priority`,`expiry`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement stmt, final AliasInfo value) {
                if (value.getTag() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getTag());
                }
                if (value.getName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getName());
                }
                if (value.getPriority() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindLong(3, value.getPriority());
                }
                final Long _tmp;
                // The expiry Date becomes a timestamp through DateConverter, and a null result is
                // stored as NULL.
                _tmp = DateConverter.dateToTimestamp(value.getExpiry());
                if (_tmp == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindLong(4, _tmp);
                }
            }
        };
        // One compiled delete statement is shared across deleteAlias calls; it must be acquired
        // and released around each use.
        this.deleteAdapter = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "\n"
                        + "        DELETE FROM aliases\n"
                        + "        WHERE tag = ?\n"
                        + "        ";
                return _query;
            }
        };
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Flowable<List<AliasInfo>> observeAliases() {
        final String _sql = "SELECT * FROM aliases";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The flowable runs the query in a transaction and re-runs it on each change to the
        // aliases table, emitting a fresh list each time.
        return RxRoom.createFlowable(database, true, new String[]{"aliases"}, new Callable<List<AliasInfo>>() {
            @Override
            public List<AliasInfo> call() throws Exception {
                database.beginTransaction();
                try {
                    // Each run reads every row into a list sized by the cursor count, turning NULL
                    // columns into null fields and expiry timestamps back into Dates.
                    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                    try {
                        final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
                        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                        final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
                        final int _cursorIndexOfExpiry = CursorUtil.getColumnIndexOrThrow(_cursor, "expiry");
                        final List<AliasInfo> _result = new ArrayList<AliasInfo>(_cursor.getCount());
                        while(_cursor.moveToNext()) {
                            final AliasInfo _item;
                            final String _tmpTag;
                            if (_cursor.isNull(_cursorIndexOfTag)) {
                                _tmpTag = null;
                            } else {
                                _tmpTag = _cursor.getString(_cursorIndexOfTag);
                            }
                            final String _tmpName;
                            if (_cursor.isNull(_cursorIndexOfName)) {
                                _tmpName = null;
                            } else {
                                _tmpName = _cursor.getString(_cursorIndexOfName);
                            }
                            final Integer _tmpPriority;
                            if (_cursor.isNull(_cursorIndexOfPriority)) {
                                _tmpPriority = null;
                            } else {
                                _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
                            }
                            final Long _tmp;
                            if (_cursor.isNull(_cursorIndexOfExpiry)) {
                                _tmp = null;
                            } else {
                                _tmp = _cursor.getLong(_cursorIndexOfExpiry);
                            }
                            final Date _tmpExpiry;
                            _tmpExpiry = DateConverter.timestampToDate(_tmp);
                            _item = new AliasInfo(_tmpTag,_tmpName,_tmpPriority,_tmpExpiry);
                            _result.add(_item);
                        }
                        // The transaction is marked successful only after all rows are read; the
                        // cursor and then the transaction close even if reading throws.
                        database.setTransactionSuccessful();
                        return _result;
                    } finally {
                        _cursor.close();
                    }
                } finally {
                    database.endTransaction();
                }
            }

            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public void deleteAlias(final String tag) {
        // Fails when called on the main thread unless the database allows main-thread queries.
        database.assertNotMainThread();
        final SupportSQLiteStatement _stmt = deleteAdapter.acquire();
        // A null tag binds NULL, and since tag = NULL is never true in SQL, no row is deleted.
        if (tag == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, tag);
        }
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            // The shared statement is released in finally, so a failed delete still returns it for
            // the next caller.
            database.endTransaction();
            deleteAdapter.release(_stmt);
        }
    }

    /**
     * Runs the inherited implementation inside one transaction, so everything it does against the
     * database commits or rolls back together.
     */
    @Override
    public List<String> fetchTagsFromBase(final long currentTime) {
        database.beginTransaction();
        try {
            final List<String> _result = super.fetchTagsFromBase(currentTime);
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void deleteAliases(final List<String> tags) {
        database.assertNotMainThread();
        // The IN list is built per call because its placeholder count depends on the input: three
        // tags give IN(?,?,?), bound at indexes 1 to 3.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("\n");
        _stringBuilder.append("        DELETE FROM aliases");
        _stringBuilder.append("\n");
        _stringBuilder.append("        WHERE tag IN(");
        final int _inputSize = tags.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        _stringBuilder.append("\n");
        _stringBuilder.append("        ");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = database.compileStatement(_sql);
        int _argIndex = 1;
        for (final String _item : tags) {
            // Null tags bind NULL, which matches no row in an IN comparison.
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public List<String> getExpiredTags(final long currentTime) {
        // Selects tags whose expiry is at or before currentTime, in the units DateConverter
        // stores; rows with a NULL expiry never match.
        final String _sql = "\n"
                + "            SELECT tag FROM aliases\n"
                + "            WHERE expiry <= ?\n"
                + "        ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, currentTime);
        database.assertNotMainThread();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final List<String> _result = new ArrayList<String>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final String _item;
                // Column 0 is tag, the only selected column.
                if (_cursor.isNull(0)) {
                    _item = null;
                } else {
                    _item = _cursor.getString(0);
                }
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            // The query object is released along with the cursor in finally, whatever happens
            // while reading.
            _statement.release();
        }
    }

    @SuppressWarnings("CheckResult")
    @Override
    public List<Long> insertAliases(final AliasInfo... aliases) {
        database.assertNotMainThread();
        database.beginTransaction();
        try {
            // Returns one row id per alias in argument order, all inserted in a single transaction
            // so a failure leaves none written.
            final List<Long> _result = insertAdapter.insertAndReturnIdsList(aliases);
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
        }
    }
}
