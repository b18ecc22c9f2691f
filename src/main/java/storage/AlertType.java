/*
 * Creates the issues table on first open and rebuilds it empty on a schema change.
 */
package storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The issue store's database: table issues, one row per issue id with the issue as JSON.
 */
public class AlertType extends SQLiteOpenHelper {

    public AlertType(Context context) {
        super(context, "issues.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The UNIQUE constraint refuses a duplicate issue id; _id is only the row key.
        db.execSQL("CREATE TABLE issues (_id INTEGER PRIMARY KEY AUTOINCREMENT, id TEXT NOT NULL UNIQUE, content TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any upgrade discards every stored issue.
        db.execSQL("DROP TABLE IF EXISTS issues");
        onCreate(db);
    }
}
