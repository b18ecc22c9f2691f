package app.issues;

import com.welrenia.android.paper.model.Issue;

import io.reactivex.Single;

import java.util.List;

public interface IssueRepository {

    /**
     * loadIssues returns a Single; saveIssue writes directly on the caller's thread.
     */
    Single<List<Issue>> loadIssues();

    void saveIssue(Issue issue);
}
