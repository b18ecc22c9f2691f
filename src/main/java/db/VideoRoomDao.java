package db;

import L0.j_2;
import L0.r_2;
import L0.u_2;
import L0.x_2;

import N0.a_2;
import N0.b_2;

import P0.k_2;

import android.database.Cursor;

import app.video2.Video;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Maps Video objects to rows of the VideoRoom table and back; every column is written and read as
 * a string and may be null.
 */
public final class VideoRoomDao implements VideoDao {
    public final r_2 __db;

    public final j_2<Video> __insertionAdapterOfVideoRoom;

    public final x_2 __preparedStmtOfDeleteAll;

    public VideoRoomDao(final r_2 __db) {
        this.__db = __db;
        this.__insertionAdapterOfVideoRoom = new j_2<Video>(__db) {
            @Override
            public String e() {
                // The ten placeholders are bound by position, so the column order here must match
                // indexes 1 to 10 in i() below. A row that clashes with an existing key replaces
                // it instead of failing.
                return "INSERT OR REPLACE INTO `VideoRoom` (`id`,`videoId`,`publicationDate`,`title`,`author`,`description`,`image`,`imageHigh`,`imageLarge`,`iframe`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            }

            // Each field goes to its own index; null fields take G() rather than k(), so k() never
            // receives a null.
            @Override
            public void i(final k_2 statement,
                    final Video entity) {
                if (entity.getItemId() == null) {
                    statement.G(1);
                } else {
                    statement.k(1, entity.getItemId());
                }
                if (entity.getVideoId() == null) {
                    statement.G(2);
                } else {
                    statement.k(2, entity.getVideoId());
                }
                if (entity.getPublicationDate() == null) {
                    statement.G(3);
                } else {
                    statement.k(3, entity.getPublicationDate());
                }
                if (entity.getTitle() == null) {
                    statement.G(4);
                } else {
                    statement.k(4, entity.getTitle());
                }
                if (entity.getAuthor() == null) {
                    statement.G(5);
                } else {
                    statement.k(5, entity.getAuthor());
                }
                if (entity.getDescription() == null) {
                    statement.G(6);
                } else {
                    statement.k(6, entity.getDescription());
                }
                if (entity.getImage() == null) {
                    statement.G(7);
                } else {
                    statement.k(7, entity.getImage());
                }
                if (entity.getImageHigh() == null) {
                    statement.G(8);
                } else {
                    statement.k(8, entity.getImageHigh());
                }
                if (entity.getImageLarge() == null) {
                    statement.G(9);
                } else {
                    statement.k(9, entity.getImageLarge());
                }
                if (entity.getIframe() == null) {
                    statement.G(10);
                } else {
                    statement.k(10, entity.getIframe());
                }
            }
        };
        this.__preparedStmtOfDeleteAll = new x_2(__db) {
            @Override
            public String e() {
                final String _query = "DELETE FROM VideoRoom";
                return _query;
            }
        };
    }

    /**
     * No type converters are needed, as every column maps straight to a String field.
     */
    public static List<Class<?>> getConverters() {
        return Collections.emptyList();
    }

    /**
     * The statement is handed back through h() in the outer finally, even when the delete throws.
     * __db.D() runs only after Y() returns, while __db.j() runs either way.
     */
    @Override
    public void deleteAll() {
        __db.d();
        final k_2 _stmt = __preparedStmtOfDeleteAll.b();
        try {
            __db.e();
            try {
                _stmt.Y();
                __db.D();
            } finally {
                __db.j();
            }
        } finally {
            __preparedStmtOfDeleteAll.h(_stmt);
        }
    }

    /**
     * The whole list goes through one adapter j() call between __db.e() and __db.j(). If the
     * insert throws, __db.D() is skipped but __db.j() still runs.
     */
    @Override
    public void insertVideos(final List<Video> Videos) {
        __db.d();
        __db.e();
        try {
            __insertionAdapterOfVideoRoom.j(Videos);
            __db.D();
        } finally {
            __db.j();
        }
    }

    /**
     * Returns every row in cursor order; an empty table yields an empty list.
     */
    @Override
    public List<Video> getVideos() {
        final String _sql = "SELECT * FROM VideoRoom";
        final u_2 _statement = u_2.c(_sql, 0);
        __db.d();
        final Cursor _cursor = b_2.c(__db, _statement, false, null);
        try {
            // Column indexes are looked up by name, so the mapping does not depend on the table's
            // column order.
            final int _cursorIndexOfId = a_2.e(_cursor, "id");
            final int _cursorIndexOfVideoId = a_2.e(_cursor, "videoId");
            final int _cursorIndexOfPublicationDate = a_2.e(_cursor, "publicationDate");
            final int _cursorIndexOfTitle = a_2.e(_cursor, "title");
            final int _cursorIndexOfAuthor = a_2.e(_cursor, "author");
            final int _cursorIndexOfDescription = a_2.e(_cursor, "description");
            final int _cursorIndexOfImage = a_2.e(_cursor, "image");
            final int _cursorIndexOfImageHigh = a_2.e(_cursor, "imageHigh");
            final int _cursorIndexOfImageLarge = a_2.e(_cursor, "imageLarge");
            final int _cursorIndexOfIframe = a_2.e(_cursor, "iframe");
            final List<Video> _result = new ArrayList<Video>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Video _item;
                final String _tmpId;
                // Each column is checked for NULL before reading, so a NULL stays null in the
                // Video.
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
                // Argument order must match the Video constructor's parameters; swapping two
                // String columns would still compile.
                _item = new Video(_tmpId,_tmpVideoId,_tmpPublicationDate,_tmpTitle,_tmpAuthor,_tmpDescription,_tmpImage,_tmpImageHigh,_tmpImageLarge,_tmpIframe);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor and statement are released even when mapping a row throws.
            _cursor.close();
            _statement.release();
        }
    }
}
