package app.issues;

import com.welrenia.android.paper.model.Issue;

import io.reactivex.z_2;

import java.util.List;

public interface IssueRepository {

    /**
     * loadIssues returns a z_2; saveIssue writes directly on the caller's thread.
     */
    z_2<List<Issue>> loadIssues();

    void saveIssue(Issue issue);
}
