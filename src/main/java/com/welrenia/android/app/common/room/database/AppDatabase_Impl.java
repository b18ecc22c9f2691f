/*
 * Opens, checks and manages a Room SQLite database with four tables: NavRoom, VideoRoom,
 * SearchRoom and HistorySearchRoom. createOpenHelper wraps a schema delegate at version 5 in the
 * configured SQLite helper factory. The delegate creates or drops the tables, validates the stored
 * schema against the expected columns, and on open stores the database and starts the invalidation
 * tracker before user callbacks run. clearAllTables empties every table in one transaction, then
 * checkpoints and vacuums. The three DAO getters each build their implementation on first use with
 * double-checked locking over a volatile field, so later calls share one instance.
 */
package com.welrenia.android.app.common.room.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import dao.DaoProvider;
import app.db.dao.HistorySearchDao;
import app.db.dao.NavDao;
import app.db.dao.NavHost;
import app.db.dao.NavSource;
import app.db.dao.RequiredConvertersProvider;
import db.VideoDao;
import db.VideoRoomDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Cached NavSource returned by getWatchlistDao. It is volatile so that an instance written
     * inside the synchronized block is fully visible to threads that read it on the unlocked fast
     * path.
     */
    public volatile NavSource navDao;

    /**
     * Cached VideoDao returned by getFolderDao; it is filled with a VideoRoomDao on first use.
     */
    public volatile VideoDao searchDao;

    /**
     * Holds the NavHost returned by getAlertDao.
     */
    public volatile NavHost videoDao;

    /**
     * The Delegate gets schema version 5. The first hash string is the same value that
     * createAllTables writes into room_master_table, so a database created here matches that
     * identity on later opens.
     */
    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(5) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Every column is NOT NULL TEXT with id as the primary key. These definitions must
                // stay in step with the column maps in onValidateSchema, or a freshly created
                // database fails its own validation.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `NavRoom` (`id` TEXT NOT NULL, `label` TEXT NOT NULL, `path` TEXT NOT NULL, `slug` TEXT NOT NULL, `subNavs` TEXT NOT NULL, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `VideoRoom` (`id` TEXT NOT NULL, `videoId` TEXT NOT NULL, `publicationDate` TEXT NOT NULL, `title` TEXT NOT NULL, `author` TEXT NOT NULL, `description` TEXT NOT NULL, `image` TEXT NOT NULL, `imageHigh` TEXT NOT NULL, `imageLarge` TEXT NOT NULL, `iframe` TEXT NOT NULL, PRIMARY KEY(`id`))");
                // SearchRoom and HistorySearchRoom share five columns keyed by sixTriplet;
                // HistorySearchRoom adds lvalnorm. A second row with an existing sixTriplet
                // conflicts with the primary key.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `SearchRoom` (`sixTriplet` TEXT NOT NULL, `mic` TEXT NOT NULL, `isinCode` TEXT NOT NULL, `symbol` TEXT NOT NULL, `instrumentName` TEXT NOT NULL, PRIMARY KEY(`sixTriplet`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `HistorySearchRoom` (`sixTriplet` TEXT NOT NULL, `mic` TEXT NOT NULL, `isinCode` TEXT NOT NULL, `symbol` TEXT NOT NULL, `instrumentName` TEXT NOT NULL, `lvalnorm` TEXT NOT NULL, PRIMARY KEY(`sixTriplet`))");
                // room_master_table holds one row with id 42, and INSERT OR REPLACE overwrites
                // that row on a rerun instead of failing on the key.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a15b17fcbf1b82b4feff11cdaecd5cb0')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Only the four entity tables are dropped; room_master_table is left in place.
                // After the drops, registered callbacks are told of the destructive migration.
                _db.execSQL("DROP TABLE IF EXISTS `NavRoom`");
                _db.execSQL("DROP TABLE IF EXISTS `VideoRoom`");
                _db.execSQL("DROP TABLE IF EXISTS `SearchRoom`");
                _db.execSQL("DROP TABLE IF EXISTS `HistorySearchRoom`");
                // mCallbacks is null when no callbacks were registered, so the loop is skipped;
                // otherwise each callback is called in list order.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // mDatabase is set and the invalidation tracker is initialised before user onOpen
                // callbacks run, so a callback that queries or observes tables sees a ready
                // database.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
                // Runs after any migration. None of the four tables is an FTS table; the
                // shadow-table map in createInvalidationTracker is empty.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(
                    SupportSQLiteDatabase _db) {
                // Each Column entry gives name, type, not-null (true here), primary-key position
                // and default (null). For example, id has position 1 as the sole key column, while
                // label and the rest have 0.
                final HashMap<String, TableInfo.Column> _columnsNavRoom = new HashMap<String, TableInfo.Column>(5);
                _columnsNavRoom.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsNavRoom.put("label", new TableInfo.Column("label", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsNavRoom.put("path", new TableInfo.Column("path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsNavRoom.put("slug", new TableInfo.Column("slug", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsNavRoom.put("subNavs", new TableInfo.Column("subNavs", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysNavRoom = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesNavRoom = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoNavRoom = new TableInfo("NavRoom", _columnsNavRoom, _foreignKeysNavRoom, _indicesNavRoom);
                // TableInfo.read builds the table's actual layout from the open database, and
                // equals compares it with the expected layout. On the first mismatch the method
                // returns a failed result with both layouts in the message, and the tables after
                // it are not checked.
                final TableInfo _existingNavRoom = TableInfo.read(_db, "NavRoom");
                if (!_infoNavRoom.equals(_existingNavRoom)) {
                    return new RoomOpenHelper.ValidationResult(false, "NavRoom(com.welrenia.android.app.common.room.model.NavRoom).\n"
                            + " Expected:\n" + _infoNavRoom + "\n"
                            + " Found:\n" + _existingNavRoom);
                }
                // Initial capacity 10 matches the ten VideoRoom columns put below.
                final HashMap<String, TableInfo.Column> _columnsVideoRoom = new HashMap<String, TableInfo.Column>(10);
                _columnsVideoRoom.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVideoRoom.put("videoId", new TableInfo.Column("videoId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVideoRoom.put("publicationDate", new TableInfo.Column("publicationDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVideoRoom.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVideoRoom.put("author", new TableInfo.Column("author", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVideoRoom.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVideoRoom.put("image", new TableInfo.Column("image", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVideoRoom.put("imageHigh", new TableInfo.Column("imageHigh", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVideoRoom.put("imageLarge", new TableInfo.Column("imageLarge", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVideoRoom.put("iframe", new TableInfo.Column("iframe", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysVideoRoom = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesVideoRoom = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoVideoRoom = new TableInfo("VideoRoom", _columnsVideoRoom, _foreignKeysVideoRoom, _indicesVideoRoom);
                final TableInfo _existingVideoRoom = TableInfo.read(_db, "VideoRoom");
                if (!_infoVideoRoom.equals(_existingVideoRoom)) {
                    return new RoomOpenHelper.ValidationResult(false, "VideoRoom(com.welrenia.android.video.data.model.VideoRoom).\n"
                            + " Expected:\n" + _infoVideoRoom + "\n"
                            + " Found:\n" + _existingVideoRoom);
                }
                final HashMap<String, TableInfo.Column> _columnsSearchRoom = new HashMap<String, TableInfo.Column>(5);
                _columnsSearchRoom.put("sixTriplet", new TableInfo.Column("sixTriplet", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSearchRoom.put("mic", new TableInfo.Column("mic", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSearchRoom.put("isinCode", new TableInfo.Column("isinCode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSearchRoom.put("symbol", new TableInfo.Column("symbol", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSearchRoom.put("instrumentName", new TableInfo.Column("instrumentName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysSearchRoom = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesSearchRoom = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoSearchRoom = new TableInfo("SearchRoom", _columnsSearchRoom, _foreignKeysSearchRoom, _indicesSearchRoom);
                final TableInfo _existingSearchRoom = TableInfo.read(_db, "SearchRoom");
                if (!_infoSearchRoom.equals(_existingSearchRoom)) {
                    return new RoomOpenHelper.ValidationResult(false, "SearchRoom(com.welrenia.android.app.common.room.model.SearchRoom).\n"
                            + " Expected:\n" + _infoSearchRoom + "\n"
                            + " Found:\n" + _existingSearchRoom);
                }
                // Six-column expectation for HistorySearchRoom. A stored HistorySearchRoom table
                // without the lvalnorm column would fail this check even though its other five
                // columns match SearchRoom.
                final HashMap<String, TableInfo.Column> _columnsHistorySearchRoom = new HashMap<String, TableInfo.Column>(6);
                _columnsHistorySearchRoom.put("sixTriplet", new TableInfo.Column("sixTriplet", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsHistorySearchRoom.put("mic", new TableInfo.Column("mic", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsHistorySearchRoom.put("isinCode", new TableInfo.Column("isinCode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsHistorySearchRoom.put("symbol", new TableInfo.Column("symbol", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsHistorySearchRoom.put("instrumentName", new TableInfo.Column("instrumentName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsHistorySearchRoom.put("lvalnorm", new TableInfo.Column("lvalnorm", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysHistorySearchRoom = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesHistorySearchRoom = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoHistorySearchRoom = new TableInfo("HistorySearchRoom", _columnsHistorySearchRoom, _foreignKeysHistorySearchRoom, _indicesHistorySearchRoom);
                final TableInfo _existingHistorySearchRoom = TableInfo.read(_db, "HistorySearchRoom");
                if (!_infoHistorySearchRoom.equals(_existingHistorySearchRoom)) {
                    return new RoomOpenHelper.ValidationResult(false, "HistorySearchRoom(com.welrenia.android.app.common.room.model.HistorySearchRoom).\n"
                            + " Expected:\n" + _infoHistorySearchRoom + "\n"
                            + " Found:\n" + _existingHistorySearchRoom);
                }
                // Reached only when all four tables matched their expected layouts.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "a15b17fcbf1b82b4feff11cdaecd5cb0", "99ff1855c5324bf807ae25358d17dfa8");
        // The helper takes context and database name from the configuration and uses _openCallback
        // as its callback, so the delegate above runs whenever the database is created, migrated
        // or opened.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // Both maps are empty: no table has an FTS shadow table and no view depends on these
        // tables.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Invalidation is tracked only for these four table names; room_master_table is not
        // observed.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "NavRoom","VideoRoom","SearchRoom","HistorySearchRoom");
    }

    @Override
    public void clearAllTables() {
        // Throws if called on the main thread, because the deletes and VACUUM below block.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // All four DELETEs run in one transaction. If any statement throws,
            // setTransactionSuccessful is skipped and none of the deletes are committed.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `NavRoom`");
            _db.execSQL("DELETE FROM `VideoRoom`");
            _db.execSQL("DELETE FROM `SearchRoom`");
            _db.execSQL("DELETE FROM `HistorySearchRoom`");
            super.setTransactionSuccessful();
        } finally {
            // The finally block ends the transaction even on failure, then runs the WAL checkpoint
            // and the VACUUM below.
            super.endTransaction();
            // The checkpoint's result cursor is closed at once because only the side effect of
            // flushing the write-ahead log is wanted.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction, so it runs only when no outer
            // transaction is still open on this connection.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Each key is a DAO type, and its value is the list of converter classes returned by a
        // static method of the named class.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(NavSource.class, NavDao.getRequiredConverters());
        _typeConvertersMap.put(VideoDao.class, VideoRoomDao.getConverters());
        _typeConvertersMap.put(DaoProvider.class, RequiredConvertersProvider.getRequiredConverters());
        _typeConvertersMap.put(NavHost.class, HistorySearchDao.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // Returned empty: no auto-migration specs are required.
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public List<Migration> getAutoMigrations(
            Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
        // Returned empty: no auto-migrations are supplied.
        final List<Migration> _autoMigrations = new ArrayList<Migration>();
        return _autoMigrations;
    }

    @Override
    public NavSource getWatchlistDao() {
        // Fast path without locking. If two threads both see null, the null check inside
        // synchronized(this) lets only the first create a NavDao; the second returns that same
        // instance.
        if (navDao != null) {
            return navDao;
        } else {
            synchronized(this) {
                if(navDao == null) {
                    navDao = new NavDao(this);
                }
                return navDao;
            }
        }
    }

    @Override
    public VideoDao getFolderDao() {
        // Same double-checked pattern as getWatchlistDao, creating a VideoRoomDao once and
        // returning it on every later call.
        if (searchDao != null) {
            return searchDao;
        } else {
            synchronized(this) {
                if(searchDao == null) {
                    searchDao = new VideoRoomDao(this);
                }
                return searchDao;
            }
        }
    }

    @Override
    public NavHost getAlertDao() {
        // Same double-checked pattern, creating one HistorySearchDao on the first call and
        // returning it afterwards.
        if (videoDao != null) {
            return videoDao;
        } else {
            synchronized(this) {
                if(videoDao == null) {
                    videoDao = new HistorySearchDao(this);
                }
                return videoDao;
            }
        }
    }
}
