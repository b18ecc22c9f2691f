/*
 * ContentProvider exposing an issues SQLite table through two URI shapes: the whole table, and one
 * issue addressed by a trailing id segment. onCreate builds the database helper and the URI
 * matcher, and the other methods depend on both. For single-issue URIs, delete, query and update
 * add an issues.id = ? clause and append the URI's id to the caller's arguments. Writes notify the
 * content resolver on the given URI, and query cursors register for notification on it, so
 * observers can reload after a change.
 */
package com.welrenia.android.paper.data;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import storage.AlertType;
import storage.IssuesContract;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class IssueProvider extends ContentProvider {

    private static final int ISSUES = 101;

    private static final int ISSUE_WITH_ID = 100;

    public AlertType dbHelper;

    /**
     * Assigned in onCreate; the delete, getType, query and update methods call match on it with no
     * null check.
     */
    public static UriMatcher uriMatcher = null;

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Deletes by selection; a single-issue URI also limits the delete to that issue's id.
        final SQLiteDatabase db = dbHelper.getWritableDatabase();
        int deleted = 0;

        // If the helper gives no open database, nothing is deleted, no change is notified and 0 is
        // returned.
        if (db != null && db.isOpen()) {
            if (uriMatcher.match(uri) == ISSUE_WITH_ID) {
                List<String> list = new ArrayList<>();
                if (selectionArgs != null) {
                    // Caller arguments come first so they line up with the placeholders in the
                    // caller's selection, and the id fills the trailing issues.id placeholder.
                    list.addAll(Arrays.asList(selectionArgs));
                }
                list.add(IssuesContract.getIssueId(uri));
                // Example: selection "date < ?" with args ["X"] becomes "(date < ?) AND issues.id
                // = ?" with args ["X", id]; an empty selection becomes just the id clause.
                selection = TextUtils.isEmpty(selection) ? "issues.id = ?"
                        : "(" + selection + ") AND issues.id = ?";
                selectionArgs = list.toArray(new String[0]);
            }
            // For any other URI, including unmatched ones, the caller's selection is used as
            // given, so a null selection deletes all rows.
            deleted = db.delete("issues",
                    selection,
                    selectionArgs);
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return deleted;
    }

    @Override
    public String getType(Uri uri) {
        switch (uriMatcher.match(uri)) {
            case ISSUE_WITH_ID:
                return "vnd.android.cursor.item/vnd.investir.";
            case ISSUES:
                return "vnd.android.cursor.dir/vnd.investir.";
        }

        // URIs the matcher does not recognise get a null type.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Uri result = null;
        final SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db != null && db.isOpen()) {
            // With CONFLICT_REPLACE, a row that clashes with an existing key replaces it instead
            // of failing; the URI is not matched here, so any URI inserts into issues.
            long _id = db.insertWithOnConflict("issues",
                    null,
                    values,
                    SQLiteDatabase.CONFLICT_REPLACE);

            // A failed insert returns -1, which yields a null result and no change notification.
            if (_id > 0) {
                // The returned URI is built from the id column of the inserted values, not from
                // the SQLite row id.
                result = IssuesContract.buildIssueUri(values.getAsString("id"));
                getContext().getContentResolver().notifyChange(uri, null);
            }
        }
        return result;
    }


    @Override
    public boolean onCreate() {
        dbHelper = new AlertType(getContext());
        uriMatcher = buildUriMatcher("com.welrenia.android.issue.provider");
        return true;
    }


    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        Cursor cursor = null;

        final SQLiteDatabase db = dbHelper.getReadableDatabase();

        if (db != null && db.isOpen()) {
            // An unmatched URI hits no case, so the method returns a null cursor.
            switch (uriMatcher.match(uri)) {
                case ISSUES:
                    cursor = db.query("issues",
                            projection,
                            selection,
                            selectionArgs,
                            null,
                            null,
                            sortOrder);
                    cursor.setNotificationUri(getContext().getContentResolver(), uri);
                    break;

                case ISSUE_WITH_ID:
                    String selectionStr = selection;
                    String[] selectionArgs1;

                    // With a caller selection, " AND " plus the id clause is appended and the id
                    // follows the caller args; for example "date > ?" with ["A"] becomes "date > ?
                    // AND issues.id = ?" with ["A", id].
                    if (!TextUtils.isEmpty(selection)) {
                        selectionStr += " AND ";
                        List<String> list = new ArrayList<>();
                        if (selectionArgs != null) {
                            list.addAll(Arrays.asList(selectionArgs));
                        }
                        list.add(IssuesContract.getIssueId(uri));
                        selectionArgs1 = list.toArray(new String[0]);
                    } else {
                        // Resetting to an empty string matters when selection is null, since
                        // concatenating null would begin the clause with the text "null".
                        selectionStr = "";
                        selectionArgs1 = new String[]{IssuesContract.getIssueId(uri)};
                    }
                    selectionStr += "issues.id = ?";
                    cursor = db.query("issues",
                            projection,
                            selectionStr,
                            selectionArgs1,
                            null,
                            null,
                            sortOrder);
                    cursor.setNotificationUri(getContext().getContentResolver(), uri);
                    break;
            }
        }
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int updated = 0;

        final SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db != null && db.isOpen()) {
            switch (uriMatcher.match(uri)) {
                // Updates every row matching the caller's selection; a null selection updates all
                // rows.
                case ISSUES:
                    updated = db.update("issues", values,
                            selection, selectionArgs);
                    getContext().getContentResolver().notifyChange(uri, null);
                    break;

                case ISSUE_WITH_ID:
                    // Builds the same id-restricted selection and arguments as the single-issue
                    // branch of query.
                    String selectionStr = selection;
                    String[] selectionArgs1;

                    if (!TextUtils.isEmpty(selection)) {
                        selectionStr += " AND ";
                        List<String> list = new ArrayList<>();
                        if (selectionArgs != null) {
                            list.addAll(Arrays.asList(selectionArgs));
                        }
                        list.add(IssuesContract.getIssueId(uri));
                        selectionArgs1 = list.toArray(new String[0]);
                    } else {
                        selectionStr = "";
                        selectionArgs1 = new String[]{IssuesContract.getIssueId(uri)};
                    }
                    selectionStr += "issues.id = ?";
                    updated = db.update("issues", values,
                            selectionStr, selectionArgs1);
                    getContext().getContentResolver().notifyChange(uri, null);
                    break;
            }
        }
        // Stays 0 when the database is unavailable or the URI matches neither pattern.
        return updated;
    }

    public static UriMatcher buildUriMatcher(String authority) {

        UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
        // The * wildcard matches one path segment of any text, so issues/abc maps to ISSUE_WITH_ID
        // while the bare issues path maps to ISSUES.
        matcher.addURI(authority, "issues/*",
                ISSUE_WITH_ID);
        matcher.addURI(authority, "issues",
                ISSUES);

        return matcher;
    }
}
