package app.metrics;

import L0.i_2;
import L0.j_2;
import L0.r_2;
import L0.u_2;

import P0.k_2;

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

import entity.MetricContextEntity;
import entity.MetricEntity;

/**
 * Room-style DAO over `metrics` and `metric_contexts`. Each write runs between e() and j(), with
 * D() reached only when the work returns normally.
 */
public final class MetricDaoImpl extends MetricsStore {
  public final r_2 database;

  public final j_2<MetricEntity> metricInsertAdapter;

  public final j_2<MetricContextEntity> contextInsertAdapter;

  public final i_2<MetricEntity> metricDeleteAdapter;

  public final i_2<MetricContextEntity> contextDeleteAdapter;

  public MetricDaoImpl(final r_2 __db) {
    this.database = __db;
    this.metricInsertAdapter = new j_2<MetricEntity>(__db) {
      @Override
      public String e() {
        // nullif(?, 0) turns an id of 0 into NULL so SQLite assigns a new rowid. Any other id is
        // stored as given, and a clash aborts the insert.
        return "INSERT OR ABORT INTO `metrics` (`id`,`name`,`value`,`time`,`contextId`,`dimensions`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void i(final k_2 statement, final MetricEntity entity) {
        statement.u(1, entity.getId());
        if (entity.getName() == null) {
          statement.G(2);
        }
        else {
          statement.k(2, entity.getName());
        }
        statement.q(3, entity.getValue());
        final Long _tmp;
        // The converter may yield null, for example for a null time. That is bound as SQL NULL.
        _tmp = DateConverter.dateToTimestamp(entity.getTime());
        if (_tmp == null) {
          statement.G(4);
        }
        else {
          statement.u(4, _tmp);
        }
        statement.u(5, entity.getContextId());
        final String _tmp_1;
        // Dimensions are stored as one JSON text column. A null result from the converter is bound
        // as NULL.
        _tmp_1 = JsonConverter.mapToJson(entity.getDimensions());
        if (_tmp_1 == null) {
          statement.G(6);
        }
        else {
          statement.k(6, _tmp_1);
        }
      }
    };
    this.contextInsertAdapter = new j_2<MetricContextEntity>(__db) {
      @Override
      public String e() {
        // OR IGNORE: a context whose id already exists is skipped without error. An id of 0 still
        // gets a fresh rowid.
        return "INSERT OR IGNORE INTO `metric_contexts` (`id`,`eventCount`,`segmentCount`,`referrer`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void i(final k_2 statement, final MetricContextEntity entity) {
        statement.u(1, entity.getId());
        statement.u(2, entity.getEventCount());
        statement.u(3, entity.getSegmentCount());
        if (entity.getReferrer() == null) {
          statement.G(4);
        }
        else {
          statement.k(4, entity.getReferrer());
        }
      }
    };
    this.metricDeleteAdapter = new i_2<MetricEntity>(__db) {
      @Override
      public String e() {
        return "DELETE FROM `metrics` WHERE `id` = ?";
      }

      @Override
      public void i(final k_2 statement, final MetricEntity entity) {
        statement.u(1, entity.getId());
      }
    };
    this.contextDeleteAdapter = new i_2<MetricContextEntity>(__db) {
      @Override
      public String e() {
        return "DELETE FROM `metric_contexts` WHERE `id` = ?";
      }

      @Override
      public void i(final k_2 statement, final MetricContextEntity entity) {
        statement.u(1, entity.getId());
      }
    };
  }

  /**
   * Collections.emptyList is immutable, so callers must not add to the result.
   */
  public static List<Class<?>> emptyClassList() {
    return Collections.emptyList();
  }

  @Override
  public int getVersion() {
    // Counts every row in `metrics`, across all contexts.
    final String _sql = "\n"
            + "        SELECT count(*) from metrics\n"
            + "        ";
    final u_2 _statement = u_2.c(_sql, 0);
    database.d();
    final Cursor _cursor = N0.b_2.c(database, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      }
      else {
        // count(*) always yields one row, so this branch is only a fallback.
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      // Released in finally so the statement is returned even when reading the cursor throws.
      _statement.release();
    }
  }

  @Override
  public void saveMetrics(final MetricContextEntity context, final List<MetricEntity> metrics) {
    // The superclass work sits inside one e()/j() pair. If it throws, D() is skipped.
    database.e();
    try {
      super.saveMetrics(context, metrics);
      database.D();
    } finally {
      database.j();
    }
  }

  @Override
  public int insertContextRows(final MetricContextEntity object) {
    int _result = 0;
    database.d();
    database.e();
    try {
      _result += contextDeleteAdapter.j(object);
      database.D();
      return _result;
    } finally {
      database.j();
    }
  }

  @Override
  public int insertMetricRecords(final MetricEntity... objects) {
    int _result = 0;
    database.d();
    database.e();
    try {
      _result += metricDeleteAdapter.l(objects);
      database.D();
      return _result;
    } finally {
      database.j();
    }
  }

  @Override
  public List<MetricContextEntity> findContexts(final int segmentCount, final int eventCount,
      final String referrer) {
    // `referrer = ?` never matches a NULL binding in SQL, so a null referrer always gives an empty
    // list. LIMIT 1 caps the result at one element.
    final String _sql = "\n"
            + "        SELECT * from metric_contexts\n"
            + "        WHERE segmentCount = ?\n"
            + "        AND eventCount = ?\n"
            + "        AND referrer = ?\n"
            + "        LIMIT 1\n"
            + "    ";
    final u_2 _statement = u_2.c(_sql, 3);
    _statement.u(1, segmentCount);
    _statement.u(2, eventCount);
    if (referrer == null) {
      _statement.G(3);
    }
    else {
      _statement.k(3, referrer);
    }
    database.d();
    final Cursor _cursor = N0.b_2.c(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = N0.a_2.e(_cursor, "id");
      final int _cursorIndexOfEventCount = N0.a_2.e(_cursor, "eventCount");
      final int _cursorIndexOfSegmentCount = N0.a_2.e(_cursor, "segmentCount");
      final int _cursorIndexOfReferrer = N0.a_2.e(_cursor, "referrer");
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
        // A NULL referrer column is read back as null, not as an empty string.
        if (_cursor.isNull(_cursorIndexOfReferrer)) {
          _tmpReferrer = null;
        }
        else {
          _tmpReferrer = _cursor.getString(_cursorIndexOfReferrer);
        }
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
  public io.reactivex.i_2<List<MetricEntity>> observeMetrics(final long contextId) {
    final String _sql = "\n"
            + "        SELECT * from metrics\n"
            + "        WHERE contextId = ?\n"
            + "    ";
    final u_2 _statement = u_2.c(_sql, 1);
    _statement.u(1, contextId);
    // The callable may run more than once, so the bound statement is kept and released only in
    // finalize.
    return   RxRoom.a(database, true, new String[] {
      "metrics"
    }, new Callable<List<MetricEntity>>() {
      @Override
      public List<MetricEntity> call() throws Exception {
        database.e();
        try {
          final Cursor _cursor = N0.b_2.c(database, _statement, false, null);
          try {
            final int _cursorIndexOfId = N0.a_2.e(_cursor, "id");
            final int _cursorIndexOfName = N0.a_2.e(_cursor, "name");
            final int _cursorIndexOfValue = N0.a_2.e(_cursor, "value");
            final int _cursorIndexOfTime = N0.a_2.e(_cursor, "time");
            final int _cursorIndexOfContextId = N0.a_2.e(_cursor, "contextId");
            final int _cursorIndexOfDimensions = N0.a_2.e(_cursor, "dimensions");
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
              // A NULL time becomes a null timestamp, and the converter decides the resulting
              // Date.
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
              // A NULL dimensions column is handed to the converter as null.
              _tmpDimensions = JsonConverter.jsonToMap(_tmp_1);
              _item = new MetricEntity(_tmpId,_tmpName,_tmpValue,_tmpTime,_tmpContextId,_tmpDimensions);
              _result.add(_item);
            }
            // D() is reached only after every row is read. An exception while reading skips it
            // before j() runs.
            database.D();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          database.j();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns 0 when no metric has this contextId.
   */
  @Override
  public int countMetrics(final long contextId) {
    final String _sql = "\n"
            + "        SELECT count(*) from metrics\n"
            + "        WHERE contextId = ?\n"
            + "    ";
    final u_2 _statement = u_2.c(_sql, 1);
    _statement.u(1, contextId);
    database.d();
    final Cursor _cursor = N0.b_2.c(database, _statement, false, null);
    try {
      final int _result;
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
   * Wraps the superclass logic in one e()/j() pair, so its steps share one scope.
   */
  @Override
  public void recordMetric(final int segmentCount, final int eventCount,
      final String referrer, final String name, final double value, final Map<String, ?> dimensions,
      final Date time) {
    database.e();
    try {
      super.recordMetric(segmentCount, eventCount, referrer, name, value, dimensions, time);
      database.D();
    } finally {
      database.j();
    }
  }

  /**
   * Because of OR IGNORE, a duplicate id raises no exception here. The returned value comes from
   * the adapter unchanged.
   */
  @Override
  public long insertContext(final MetricContextEntity metric) {
    database.d();
    database.e();
    try {
      final long _result = contextInsertAdapter.l(metric);
      database.D();
      return _result;
    } finally {
      database.j();
    }
  }

  /**
   * A duplicate nonzero id aborts the insert. The exception propagates after j() runs in finally.
   */
  @Override
  public long insertMetric(final MetricEntity metric) {
    database.d();
    database.e();
    try {
      final long _result = metricInsertAdapter.l(metric);
      database.D();
      return _result;
    } finally {
      database.j();
    }
  }

  @Override
  public io.reactivex.i_2<List<MetricContextEntity>> observeContexts() {
    final String _sql = "\n"
            + "        SELECT * from metric_contexts\n"
            + "        ORDER BY id ASC\n"
            + "        ";
    final u_2 _statement = u_2.c(_sql, 0);
    return   RxRoom.a(database, true, new String[] {
      "metric_contexts"
    }, new Callable<List<MetricContextEntity>>() {
      @Override
      public List<MetricContextEntity> call() throws Exception {
        database.e();
        try {
          final Cursor _cursor = N0.b_2.c(database, _statement, false, null);
          try {
            final int _cursorIndexOfId = N0.a_2.e(_cursor, "id");
            final int _cursorIndexOfEventCount = N0.a_2.e(_cursor, "eventCount");
            final int _cursorIndexOfSegmentCount = N0.a_2.e(_cursor, "segmentCount");
            final int _cursorIndexOfReferrer = N0.a_2.e(_cursor, "referrer");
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
            database.D();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          database.j();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }
}
