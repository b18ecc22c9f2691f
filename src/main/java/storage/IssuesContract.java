/*
 * Builds and parses issue URIs; all three helpers derive from the one CONTENT_URI.
 */
package storage;

import android.net.Uri;

/**
 * Addresses of the issue store (IssueProvider): content://com.welrenia.android.issue.provider/issues
 * for all issues, .../issues/{id} for one.
 */
public final class IssuesContract {
    public static final String AUTHORITY = "com.welrenia.android.issue.provider";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/issues");

    public static Uri getIssuesUri() {
        return CONTENT_URI;
    }

    public static Uri buildIssueUri(String id) {
        // The id is appended as an encoded path segment, e.g. "42" ends the URI with /issues/42.
        return CONTENT_URI.buildUpon().appendPath(id).build();
    }

    public static String getIssueId(Uri uri) {
        // Given the collection URI, this returns "issues".
        return uri.getLastPathSegment();
    }
}
