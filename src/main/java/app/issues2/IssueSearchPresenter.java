/*
 * Runs an issue search in two repository steps. fetchVersions produces a list for the query and
 * the date query, and filterIssues feeds that list, with the same queries, into fetchIssues. The
 * final list, or an error message resource, goes to the attached IssueSearchView if one is set.
 */
package app.issues2;

import app.log.Log2;
import app.paper.PaperGateway;
import app.rx.DisposableHolder;
import com.welrenia.android.R;
import com.welrenia.android.paper.model.Issue;
import io.reactivex.SingleSource;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import java.util.List;
import schedulers.RxSchedulerProvider;

public class IssueSearchPresenter extends DisposableHolder {

    public final PaperGateway repository;
    public final RxSchedulerProvider schedulers;

    public IssueSearchView view;

    public interface IssueSearchView {
        void showIssues(List<Issue> issues);
        void showError(int messageResId);
    }

    public IssueSearchPresenter(PaperGateway repository, RxSchedulerProvider schedulers) {
        this.repository = repository;
        this.schedulers = schedulers;
    }

    public void setView(IssueSearchView view) {
        this.view = view;
    }

    public void loadIssues(String query, String dateQuery) {
        // flatMap starts the second lookup only after the first succeeds, and a failure in either
        // step skips to onError. subscribeOn places the subscription to fetchVersions on the io
        // scheduler, and observeOn moves both callbacks to the main thread.
        repository.fetchVersions(query, dateQuery)
                .flatMap(issueAutoTextPairs -> filterIssues(query, dateQuery, issueAutoTextPairs))
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.mainThread())
                .subscribe(new SingleObserver<List<Issue>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onSuccess(List<Issue> results) {
                        if (view != null) view.showIssues(results);
                    }

                    @Override
                    public void onError(Throwable error) {
                        // The full error is logged here, while the view receives only the generic
                        // message resource.
                        Log2.error(error);

                        if (view != null) view.showError(R.string.issue_fetch_error);
                    }
                });
    }

    public final SingleSource filterIssues(String query, String dateQuery, List issueAutoTextPairs)
            throws Exception {
        // Passes a fixed 25 as the last argument, with the search terms unchanged from loadIssues.
        return repository.fetchIssues(
                issueAutoTextPairs,
                query,
                dateQuery,
                25
        );
    }

}
