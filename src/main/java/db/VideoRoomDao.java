/*
 * Implements VideoDao over a Room database for the VideoRoom table. The constructor builds two
 * reusable pieces bound to the database: an insertion adapter that writes each Video's ten string
 * fields into an upsert statement, and a shared statement that deletes every row. insertVideos and
 * deleteAll each run their statement inside a transaction. getVideos reads all rows, looks up each
 * column by name and rebuilds Video objects from them.
 */
package db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import app.video2.Video;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class VideoRoomDao implements VideoDao {
    /**
     * The database that every statement and query runs against; the adapter and the delete
     * statement are both bound to it.
     */
    public final RoomDatabase __db;

    /**
     * Built once here and reused by every insertVideos call.
     */
    public final EntityInsertionAdapter<Video> __insertionAdapterOfVideoRoom;

    /**
     * Compiled delete statement that deleteAll borrows with acquire() and hands back with
     * release().
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public VideoRoomDao(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfVideoRoom = new EntityInsertionAdapter<Video>(__db) {
            @Override
            public String createQuery() {
                // The ten placeholders are bound by position, so the column order here must match
                // indexes 1 to 10 in bind() below. A row that clashes with an existing key replaces
                // it instead of failing.
                return "INSERT OR REPLACE INTO `VideoRoom` (`id`,`videoId`,`publicationDate`,`title`,`author`,`description`,`image`,`imageHigh`,`imageLarge`,`iframe`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            }

            // Each field goes to its own index; null fields take bindNull() rather than bindString(), so bindString() never
            // receives a null.
            @Override
            public void bind(final SupportSQLiteStatement statement,
                    final Video entity) {
                // Index 1 takes getItemId(), which fills the id column; getVideos reads that
                // column back into the first constructor argument.
                if (entity.getItemId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getItemId());
                }
                if (entity.getVideoId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getVideoId());
                }
                if (entity.getPublicationDate() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getPublicationDate());
                }
                if (entity.getTitle() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getTitle());
                }
                if (entity.getAuthor() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getAuthor());
                }
                if (entity.getDescription() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getDescription());
                }
                if (entity.getImage() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getImage());
                }
                if (entity.getImageHigh() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getImageHigh());
                }
                if (entity.getImageLarge() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getImageLarge());
                }
                if (entity.getIframe() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.getIframe());
                }
            }
        };
        // Deletes every row, since the statement has no WHERE clause.
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM VideoRoom";
                return _query;
            }
        };
    }

    /**
     * The list is empty because every column is bound and read as a plain string, so no type
     * converters are needed.
     */
    public static List<Class<?>> getConverters() {
        return Collections.emptyList();
    }

    /**
     * The statement is handed back through release() in the outer finally, even when the delete throws.
     * __db.setTransactionSuccessful() runs only after executeUpdateDelete() returns, while __db.endTransaction() runs either way.
     */
    @Override
    public void deleteAll() {
        // Checked before the statement is acquired, so a refused call neither borrows the
        // statement nor opens a transaction.
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        try {
            __db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    /**
     * The whole list goes through one adapter insert() call between __db.beginTransaction() and __db.endTransaction(). If the
     * insert throws, __db.setTransactionSuccessful() is skipped but __db.endTransaction() still runs.
     */
    @Override
    public void insertVideos(final List<Video> Videos) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Rows are written in list order, so with INSERT OR REPLACE a later Video with the
            // same key as an earlier one is the one stored; an empty list commits with no change.
            __insertionAdapterOfVideoRoom.insert(Videos);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<Video> getVideos() {
        final String _sql = "SELECT * FROM VideoRoom";
        // The query has no placeholders, hence an argument count of 0.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        // Runs the query with no cancellation signal; the cursor is closed in the finally below.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Columns are found by name once, before the loop, so the order in which SELECT *
            // returns them does not matter; a missing column throws IllegalArgumentException.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "videoId");
            final int _cursorIndexOfPublicationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "publicationDate");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
            final int _cursorIndexOfImageHigh = CursorUtil.getColumnIndexOrThrow(_cursor, "imageHigh");
            final int _cursorIndexOfImageLarge = CursorUtil.getColumnIndexOrThrow(_cursor, "imageLarge");
            final int _cursorIndexOfIframe = CursorUtil.getColumnIndexOrThrow(_cursor, "iframe");
            // Sized from the row count so the list does not need to grow while it is filled.
            final List<Video> _result = new ArrayList<Video>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Video _item;
                final String _tmpId;
                // A NULL column becomes a null field instead of going through getString; every
                // column below follows the same pattern.
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getString(_cursorIndexOfId);
                }
                final String _tmpVideoId;
                if (_cursor.isNull(_cursorIndexOfVideoId)) {
                    _tmpVideoId = null;
                } else {
                    _tmpVideoId = _cursor.getString(_cursorIndexOfVideoId);
                }
                final String _tmpPublicationDate;
                if (_cursor.isNull(_cursorIndexOfPublicationDate)) {
                    _tmpPublicationDate = null;
                } else {
                    _tmpPublicationDate = _cursor.getString(_cursorIndexOfPublicationDate);
                }
                final String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                final String _tmpAuthor;
                if (_cursor.isNull(_cursorIndexOfAuthor)) {
                    _tmpAuthor = null;
                } else {
                    _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
                }
                final String _tmpDescription;
                if (_cursor.isNull(_cursorIndexOfDescription)) {
                    _tmpDescription = null;
                } else {
                    _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                }
                final String _tmpImage;
                if (_cursor.isNull(_cursorIndexOfImage)) {
                    _tmpImage = null;
                } else {
                    _tmpImage = _cursor.getString(_cursorIndexOfImage);
                }
                final String _tmpImageHigh;
                if (_cursor.isNull(_cursorIndexOfImageHigh)) {
                    _tmpImageHigh = null;
                } else {
                    _tmpImageHigh = _cursor.getString(_cursorIndexOfImageHigh);
                }
                final String _tmpImageLarge;
                if (_cursor.isNull(_cursorIndexOfImageLarge)) {
                    _tmpImageLarge = null;
                } else {
                    _tmpImageLarge = _cursor.getString(_cursorIndexOfImageLarge);
                }
                final String _tmpIframe;
                if (_cursor.isNull(_cursorIndexOfIframe)) {
                    _tmpIframe = null;
                } else {
                    _tmpIframe = _cursor.getString(_cursorIndexOfIframe);
                }
                // Arguments follow the Video constructor's order, which matches the column order
                // of the insert statement.
                _item = new Video(_tmpId,_tmpVideoId,_tmpPublicationDate,_tmpTitle,_tmpAuthor,_tmpDescription,_tmpImage,_tmpImageHigh,_tmpImageLarge,_tmpIframe);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the query object released whether the mapping succeeds or
            // throws.
            _cursor.close();
            _statement.release();
        }
    }
}
