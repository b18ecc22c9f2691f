/*
 * Reads and writes metric rows and their context rows through Room, turning each metric's Date
 * into a Long timestamp and its dimension map into JSON text on write, and back again on read. The
 * constructor prepares insert and delete adapters with fixed SQL that the single-row writes reuse,
 * while saveMetrics and recordMetric wrap inherited logic in one transaction. One-shot queries
 * acquire a pooled RoomSQLiteQuery and release it in finally. The two observe methods keep their
 * query for the Flowable's lifetime and re-run it each time Room reports that their table changed.
 */
package app.metrics;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.sqlite.db.SupportSQLiteStatement;

import converter.DateConverter;
import converter.JsonConverter;

import android.database.Cursor;

import androidx.room.RxRoom;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import app.metrics.db.MetricContextEntity;
import app.metrics.db.MetricEntity;

/**
 * Room-style DAO over `metrics` and `metric_contexts`. Each write runs between beginTransaction() and endTransaction(), with
 * setTransactionSuccessful() reached only when the work returns normally.
 */
public final class MetricDaoImpl extends MetricsStore {
  /**
   * Every adapter and query below runs against this one database, and nested beginTransaction
   * calls on it join the outer transaction.
   */
  public final RoomDatabase database;

  public final EntityInsertionAdapter<MetricEntity> metricInsertAdapter;

  public final EntityInsertionAdapter<MetricContextEntity> contextInsertAdapter;

  public final EntityDeletionOrUpdateAdapter<MetricEntity> metricDeleteAdapter;

  public final EntityDeletionOrUpdateAdapter<MetricContextEntity> contextDeleteAdapter;

  public MetricDaoImpl(final RoomDatabase __db) {
    this.database = __db;
    this.metricInsertAdapter = new EntityInsertionAdapter<MetricEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) binds NULL for an id of 0, so an entity built with id 0 asks the database
        // to assign the key. OR ABORT makes a key conflict throw instead of replacing the row.
        return "INSERT OR ABORT INTO `metrics` (`id`,`name`,`value`,`time`,`contextId`,`dimensions`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final MetricEntity entity) {
        // Positions 1 to 6 follow the column list in createQuery. Reordering either side without
        // the other stores values in the wrong columns.
        statement.bindLong(1, entity.getId());
        if (entity.getName() == null) {
          statement.bindNull(2);
        }
        else {
          statement.bindString(2, entity.getName());
        }
        statement.bindDouble(3, entity.getValue());
        final Long _tmp;
        // A null timestamp from DateConverter is stored as SQL NULL, and observeMetrics passes
        // NULL back through timestampToDate.
        _tmp = DateConverter.dateToTimestamp(entity.getTime());
        if (_tmp == null) {
          statement.bindNull(4);
        }
        else {
          statement.bindLong(4, _tmp);
        }
        statement.bindLong(5, entity.getContextId());
        final String _tmp_1;
        // Dimensions are kept in one JSON text column, which jsonToMap rebuilds into a map in
        // observeMetrics.
        _tmp_1 = JsonConverter.mapToJson(entity.getDimensions());
        if (_tmp_1 == null) {
          statement.bindNull(6);
        }
        else {
          statement.bindString(6, _tmp_1);
        }
      }
    };
    this.contextInsertAdapter = new EntityInsertionAdapter<MetricContextEntity>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE skips a row whose key already exists, without raising an error.
        // insertAndReturnId then returns -1, as insertContext shows.
        return "INSERT OR IGNORE INTO `metric_contexts` (`id`,`eventCount`,`segmentCount`,`referrer`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final MetricContextEntity entity) {
        // Bind positions follow createQuery: id, eventCount, segmentCount, referrer.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getEventCount());
        statement.bindLong(3, entity.getSegmentCount());
        if (entity.getReferrer() == null) {
          statement.bindNull(4);
        }
        else {
          statement.bindString(4, entity.getReferrer());
        }
      }
    };
    this.metricDeleteAdapter = new EntityDeletionOrUpdateAdapter<MetricEntity>(__db) {
      @Override
      public String createQuery() {
        // Matches on id alone; the entity's other fields are not compared.
        return "DELETE FROM `metrics` WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final MetricEntity entity) {
        // handle binds the entity, runs the delete and returns the affected row count: 1 if the id
        // exists, otherwise 0.
        statement.bindLong(1, entity.getId());
      }
    };
    this.contextDeleteAdapter = new EntityDeletionOrUpdateAdapter<MetricContextEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `metric_contexts` WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final MetricContextEntity entity) {
        statement.bindLong(1, entity.getId());
      }
    };
  }

  /**
   * Returns an immutable empty list, so callers receive no classes.
   */
  public static List<Class<?>> emptyClassList() {
    return Collections.emptyList();
  }

  @Override
  public int getVersion() {
    final String _sql = "\n"
            + "        SELECT count(*) from metrics\n"
            + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    // The cursor is read directly, without first copying it into memory, and no cancellation
    // signal is passed.
    final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
    try {
      final int _result;
      // count(*) yields one row, so the 0 branch covers only a cursor that comes back with no rows
      // at all.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      }
      else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      // Releasing returns the query object to Room's shared pool, so it must not be used after
      // this point.
      _statement.release();
    }
  }

  @Override
  public void saveMetrics(final MetricContextEntity context, final List<MetricEntity> metrics) {
    // The superclass work sits inside one beginTransaction()/endTransaction() pair. If it throws, setTransactionSuccessful() is skipped.
    database.beginTransaction();
    try {
      // Nested beginTransaction calls made by the inherited code join this transaction. Under
      // Android's nesting, if any of them ends without marking success, the whole transaction
      // rolls back at endTransaction.
      super.saveMetrics(context, metrics);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public int insertContextRows(final MetricContextEntity object) {
    int _result = 0;
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      _result += contextDeleteAdapter.handle(object);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public int insertMetricRecords(final MetricEntity... objects) {
    int _result = 0;
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      _result += metricDeleteAdapter.handleMultiple(objects);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public List<MetricContextEntity> findContexts(final int segmentCount, final int eventCount,
      final String referrer) {
    // LIMIT 1 caps the result at one context, so the list is either empty or holds a single match.
    final String _sql = "\n"
            + "        SELECT * from metric_contexts\n"
            + "        WHERE segmentCount = ?\n"
            + "        AND eventCount = ?\n"
            + "        AND referrer = ?\n"
            + "        LIMIT 1\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    _statement.bindLong(1, segmentCount);
    _statement.bindLong(2, eventCount);
    // A null referrer binds NULL. Because `referrer = NULL` is never true in SQL, no row matches
    // and the list comes back empty.
    if (referrer == null) {
      _statement.bindNull(3);
    }
    else {
      _statement.bindString(3, referrer);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
    try {
      // Column positions are looked up by name and throw if a column is missing, so a renamed
      // column fails here instead of reading the wrong field.
      final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfEventCount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "eventCount");
      final int _cursorIndexOfSegmentCount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "segmentCount");
      final int _cursorIndexOfReferrer = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "referrer");
      // Sized to the row count up front, which is 0 or 1 because of LIMIT 1.
      final List<MetricContextEntity> _result = new ArrayList<MetricContextEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final MetricContextEntity _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final int _tmpEventCount;
        _tmpEventCount = _cursor.getInt(_cursorIndexOfEventCount);
        final int _tmpSegmentCount;
        _tmpSegmentCount = _cursor.getInt(_cursorIndexOfSegmentCount);
        final String _tmpReferrer;
        if (_cursor.isNull(_cursorIndexOfReferrer)) {
          _tmpReferrer = null;
        }
        else {
          _tmpReferrer = _cursor.getString(_cursorIndexOfReferrer);
        }
        // The constructor order is id, eventCount, segmentCount, referrer, which differs from the
        // WHERE clause order.
        _item = new MetricContextEntity(_tmpId,_tmpEventCount,_tmpSegmentCount,_tmpReferrer);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public io.reactivex.Flowable<List<MetricEntity>> observeMetrics(final long contextId) {
    final String _sql = "\n"
            + "        SELECT * from metrics\n"
            + "        WHERE contextId = ?\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // Bound once here. Every re-run of the Callable reuses this same statement and contextId.
    _statement.bindLong(1, contextId);
    // The Flowable re-runs the Callable whenever Room marks `metrics` as changed, emitting a fresh
    // list for this contextId each time. The true argument flags the query as transactional, which
    // the begin/end pair inside call() carries out.
    return   RxRoom.createFlowable(database, true, new String[] {
      "metrics"
    }, new Callable<List<MetricEntity>>() {
      @Override
      public List<MetricEntity> call() throws Exception {
        // Each emission's read runs in its own transaction, which the outer finally ends whatever
        // happens.
        database.beginTransaction();
        try {
          final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
          try {
            final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfValue = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "value");
            final int _cursorIndexOfTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "time");
            final int _cursorIndexOfContextId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "contextId");
            final int _cursorIndexOfDimensions = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "dimensions");
            final List<MetricEntity> _result = new ArrayList<MetricEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final MetricEntity _item;
              final long _tmpId;
              _tmpId = _cursor.getLong(_cursorIndexOfId);
              final String _tmpName;
              if (_cursor.isNull(_cursorIndexOfName)) {
                _tmpName = null;
              }
              else {
                _tmpName = _cursor.getString(_cursorIndexOfName);
              }
              final double _tmpValue;
              _tmpValue = _cursor.getDouble(_cursorIndexOfValue);
              final Date _tmpTime;
              final Long _tmp;
              // A NULL time column passes null to timestampToDate instead of the 0 that getLong
              // would return.
              if (_cursor.isNull(_cursorIndexOfTime)) {
                _tmp = null;
              }
              else {
                _tmp = _cursor.getLong(_cursorIndexOfTime);
              }
              _tmpTime = DateConverter.timestampToDate(_tmp);
              final long _tmpContextId;
              _tmpContextId = _cursor.getLong(_cursorIndexOfContextId);
              final Map<String, Object> _tmpDimensions;
              final String _tmp_1;
              if (_cursor.isNull(_cursorIndexOfDimensions)) {
                _tmp_1 = null;
              }
              else {
                _tmp_1 = _cursor.getString(_cursorIndexOfDimensions);
              }
              // NULL dimensions text reaches jsonToMap as null.
              _tmpDimensions = JsonConverter.jsonToMap(_tmp_1);
              _item = new MetricEntity(_tmpId,_tmpName,_tmpValue,_tmpTime,_tmpContextId,_tmpDimensions);
              _result.add(_item);
            }
            // setTransactionSuccessful() is reached only after every row is read. An exception while reading skips it
            // before endTransaction() runs.
            database.setTransactionSuccessful();
            return _result;
          } finally {
            // Closed before endTransaction, because this inner finally runs first.
            _cursor.close();
          }
        } finally {
          database.endTransaction();
        }
      }

      @Override
      public void finalize() {
        // The statement is released when the Callable is finalized, not after each query, because
        // every emission re-runs it.
        _statement.release();
      }
    });
  }

  @Override
  public int countMetrics(final long contextId) {
    final String _sql = "\n"
            + "        SELECT count(*) from metrics\n"
            + "        WHERE contextId = ?\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, contextId);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
    try {
      final int _result;
      // Counts only the rows for this contextId, so a context with no metrics yields 0 from
      // count(*).
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      }
      else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Wraps the superclass logic in one beginTransaction()/endTransaction() pair, so its steps share one scope.
   */
  @Override
  public void recordMetric(final int segmentCount, final int eventCount,
      final String referrer, final String name, final double value, final Map<String, ?> dimensions,
      final Date time) {
    database.beginTransaction();
    try {
      super.recordMetric(segmentCount, eventCount, referrer, name, value, dimensions, time);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public long insertContext(final MetricContextEntity metric) {
    database.assertNotSuspendingTransaction();
    // Runs in its own transaction. An exception from the adapter skips setTransactionSuccessful,
    // so nothing is committed.
    database.beginTransaction();
    try {
      // Returns the new row id, or -1 when OR IGNORE skips a conflict. For example, an entity with
      // id 5 while row 5 exists returns -1 and leaves row 5 unchanged. With id 0, nullif lets the
      // database pick the id, and that id is returned.
      final long _result = contextInsertAdapter.insertAndReturnId(metric);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  /**
   * A duplicate nonzero id aborts the insert. The exception propagates after endTransaction() runs in finally.
   */
  @Override
  public long insertMetric(final MetricEntity metric) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Returns the rowid of the inserted row, which becomes the key when id 0 is bound as NULL.
      final long _result = metricInsertAdapter.insertAndReturnId(metric);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public io.reactivex.Flowable<List<MetricContextEntity>> observeContexts() {
    final String _sql = "\n"
            + "        SELECT * from metric_contexts\n"
            + "        ORDER BY id ASC\n"
            + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return   RxRoom.createFlowable(database, true, new String[] {
      "metric_contexts"
    }, new Callable<List<MetricContextEntity>>() {
      @Override
      public List<MetricContextEntity> call() throws Exception {
        database.beginTransaction();
        try {
          final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
          try {
            final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfEventCount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "eventCount");
            final int _cursorIndexOfSegmentCount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "segmentCount");
            final int _cursorIndexOfReferrer = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "referrer");
            final List<MetricContextEntity> _result = new ArrayList<MetricContextEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final MetricContextEntity _item;
              final long _tmpId;
              _tmpId = _cursor.getLong(_cursorIndexOfId);
              final int _tmpEventCount;
              _tmpEventCount = _cursor.getInt(_cursorIndexOfEventCount);
              final int _tmpSegmentCount;
              _tmpSegmentCount = _cursor.getInt(_cursorIndexOfSegmentCount);
              final String _tmpReferrer;
              if (_cursor.isNull(_cursorIndexOfReferrer)) {
                _tmpReferrer = null;
              }
              else {
                _tmpReferrer = _cursor.getString(_cursorIndexOfReferrer);
              }
              _item = new MetricContextEntity(_tmpId,_tmpEventCount,_tmpSegmentCount,_tmpReferrer);
              _result.add(_item);
            }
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
        // Released only when the Callable is finalized, because every emission re-runs the same
        // statement.
        _statement.release();
      }
    });
  }
}
