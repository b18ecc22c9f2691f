/*
 * Stores issues in a content provider as one JSON row each and loads them back as a Single.
 * saveIssue inserts at once on the calling thread. loadIssues defers queryIssues until
 * subscription; it then reads the content column and deserializes each row with Gson. A null or
 * empty cursor yields an empty list, and any throwable goes to onError.
 */
package app.issues;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.google.gson.Gson;
import com.welrenia.android.paper.model.Issue;

import io.reactivex.SingleEmitter;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

import storage.IssuesContract;

public class ContentIssueRepository implements IssueRepository {

  public final Context context;

  public ContentIssueRepository(Context context) {
    this.context = context;
  }

  @Override
  public Single<List<Issue>> loadIssues() {
    // Nothing is queried until subscription, and each subscription runs a fresh query.
    return Single.create(this::queryIssues);
  }

  @Override
  public void saveIssue(Issue issue) {
    context.getContentResolver().insert(IssuesContract.CONTENT_URI, toContentValues(issue));
  }

  public final ContentValues toContentValues(Issue issue) {
    ContentValues values = new ContentValues();
    // Rows are keyed by getEvdarixId(); content holds the whole issue serialized as Gson JSON.
    values.put("id", issue.getEvdarixId());
    values.put("content", new Gson().toJson(issue));
    return values;
  }

  public final void queryIssues(SingleEmitter<List<Issue>> emitter) throws Exception {
    try {
      Cursor cursor = context.getContentResolver().query(IssuesContract.getIssuesUri(),
          new String[] { "content" }, null, null, null);
      List<Issue> issues = new ArrayList<>();
      // moveToFirst must succeed first because readIssues reads the current row before advancing;
      // with zero rows it is never called.
      if (cursor != null && cursor.moveToFirst()) {
        issues = readIssues(cursor);
      }

      if (cursor != null) {
        cursor.close();
      }
      emitter.onSuccess(issues);
    } catch (Throwable throwable) {
      emitter.onError(throwable);
    }
  }

  public final List<Issue> readIssues(Cursor cursor) {
    List<Issue> issues = new ArrayList<>();
    do {
      // Column 0 is content, the only column requested. For a cursor with three rows, the loop
      // adds three issues in row order.
      issues.add(new Gson().fromJson(cursor.getString(0), Issue.class));
    } while (cursor.moveToNext());

    return issues;
  }
}
