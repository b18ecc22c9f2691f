/*
 * Backs WelredorDb. It builds the SQLite open helper whose callback creates the events, aliases,
 * metrics and metric_contexts tables, and it registers those four tables with the invalidation
 * tracker. It also lazily creates one DAO of each kind, bound to this database. Room calls
 * createOpenHelper and createInvalidationTracker while the database is built; onOpen then keeps
 * the opened connection and starts the tracker. clearAllTables empties all four tables in one
 * transaction.
 */
package com.welredor.android.common.room;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomMasterTable;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import app.events.EventDao;
import app.events.EventDaoImpl;
import app.metrics.MetricDaoImpl;
import app.metrics.MetricsStore;
import data.alias.AliasDao;
import data.alias.AliasDaoImpl;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room-style implementation of {@link WelredorDb}: creates the tables and hands out the DAOs.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class WelredorDb_Impl extends WelredorDb {
    // Each DAO field is written once under the lock and read without it; volatile makes a DAO
    // built on one thread visible to the others.
    private volatile EventDao _eventDao;
    private volatile AliasDao _aliasDao;
    private volatile MetricsStore _metricDao;

    @Override
    @NonNull
    protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
        // Schema version 1. RoomOpenHelper compares the identity hash passed below with the one
        // stored in room_master_table to detect a schema change, so the first string must stay
        // equal to the value inserted in createAllTables.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
                // IF NOT EXISTS makes creation harmless on a file that already has the table.
                // Event segments and properties are NOT NULL TEXT, while userId, sessionId and
                // visitId may be null.
                db.execSQL("CREATE TABLE IF NOT EXISTS `events` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userId` TEXT, `name` TEXT NOT NULL, `time` INTEGER NOT NULL, `sessionId` TEXT, `visitId` TEXT, `segments` TEXT NOT NULL, `properties` TEXT NOT NULL, `welredorId` TEXT NOT NULL)");
                // tag is the primary key, so the table holds at most one alias per tag; priority
                // and expiry may be null.
                db.execSQL("CREATE TABLE IF NOT EXISTS `aliases` (`tag` TEXT NOT NULL, `name` TEXT NOT NULL, `priority` INTEGER, `expiry` INTEGER, PRIMARY KEY(`tag`))");
                // contextId is a plain integer column with no foreign key, so deleting a
                // metric_contexts row leaves its metrics in place.
                db.execSQL("CREATE TABLE IF NOT EXISTS `metrics` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `value` REAL NOT NULL, `time` INTEGER NOT NULL, `contextId` INTEGER NOT NULL, `dimensions` TEXT NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `metric_contexts` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `eventCount` INTEGER NOT NULL, `segmentCount` INTEGER NOT NULL, `referrer` TEXT NOT NULL)");
                db.execSQL(RoomMasterTable.CREATE_QUERY);
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b1f0c3a2e9d84d5f9a6c7e2b4d1f0a93')");
            }

            @Override
            public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
                // Must name the same four tables as createAllTables, or a drop-and-recreate would
                // leave old tables behind.
                db.execSQL("DROP TABLE IF EXISTS `events`");
                db.execSQL("DROP TABLE IF EXISTS `aliases`");
                db.execSQL("DROP TABLE IF EXISTS `metrics`");
                db.execSQL("DROP TABLE IF EXISTS `metric_contexts`");
            }

            @Override
            public void onCreate(@NonNull final SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(@NonNull final SupportSQLiteDatabase db) {
                // Keeps the opened connection for the base class, then starts invalidation
                // tracking on it.
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }

            @Override
            public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
            }

            @Override
            public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
            }

            @Override
            @NonNull
            public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
                // Reports the schema as valid without querying it.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "b1f0c3a2e9d84d5f9a6c7e2b4d1f0a93", "5d2c1e0f4b3a29687c6d5e4f3a2b1c0d");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name).callback(_openCallback).build();
        return config.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    @NonNull
    protected InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // The four tables watched for changes; there are no shadow tables or views, so both maps
        // stay empty.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "events", "aliases", "metrics", "metric_contexts");
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, because the deletes and VACUUM block.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The four deletes commit together or not at all; if one throws, endTransaction rolls
            // them all back.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `events`");
            _db.execSQL("DELETE FROM `aliases`");
            _db.execSQL("DELETE FROM `metrics`");
            _db.execSQL("DELETE FROM `metric_contexts`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs even after a failed delete. The FULL checkpoint copies the write-ahead log into
            // the main file, and VACUUM, which SQLite forbids inside a transaction, runs only when
            // no outer transaction is still open.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    @NonNull
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(EventDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(AliasDao.class, AliasDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(MetricsStore.class, MetricDaoImpl.emptyClassList());
        return _typeConvertersMap;
    }

    @Override
    @NonNull
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // No auto-migrations exist at version 1, so this set and the migration list are both
        // empty.
        return new HashSet<Class<? extends AutoMigrationSpec>>();
    }

    @Override
    @NonNull
    public List<Migration> getAutoMigrations(@NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        return new ArrayList<Migration>();
    }

    @Override
    public EventDao eventDao() {
        // Double-checked locking: the unlocked read serves the common case, and the second check
        // under the lock stops two threads from building two EventDaoImpl instances.
        if (_eventDao != null) {
            return _eventDao;
        } else {
            synchronized (this) {
                if (_eventDao == null) {
                    _eventDao = new EventDaoImpl(this);
                }
                return _eventDao;
            }
        }
    }

    @Override
    public MetricsStore metricDao() {
        // Same pattern as eventDao; all three getters lock on this database object.
        if (_metricDao != null) {
            return _metricDao;
        } else {
            synchronized (this) {
                if (_metricDao == null) {
                    _metricDao = new MetricDaoImpl(this);
                }
                return _metricDao;
            }
        }
    }

    @Override
    public AliasDao aliasDao() {
        if (_aliasDao != null) {
            return _aliasDao;
        } else {
            synchronized (this) {
                if (_aliasDao == null) {
                    _aliasDao = new AliasDaoImpl(this);
                }
                return _aliasDao;
            }
        }
    }
}
