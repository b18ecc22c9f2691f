/*
 * Loads the issue list off the main thread, sorts it newest first and passes it to the attached
 * IssueListView, or shows an error message resource on failure. The view is set separately and may
 * be null, in which case results are dropped. The search history calls go straight through to the
 * PreferenceStore.
 */
package app.issues2;

import app.issues.IssueRepository;
import app.prefs.PreferenceStore;
import app.rx.DisposableHolder;
import app.util.DateUtils2;
import com.welrenia.android.R;
import com.welrenia.android.paper.model.Issue;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import java.util.Collections;
import java.util.List;
import schedulers.RxSchedulerProvider;

public class IssueListPresenter extends DisposableHolder {

    public final RxSchedulerProvider schedulers;
    public final IssueRepository issueRepository;
    public final PreferenceStore searchHistory;

    public IssueListView view;

    public interface IssueListView {
        void showIssues(List<Issue> issues);
        void showError(int messageResId);
    }

    public IssueListPresenter(RxSchedulerProvider schedulers, IssueRepository issueRepository, PreferenceStore searchHistory) {
        this.schedulers = schedulers;
        this.issueRepository = issueRepository;
        this.searchHistory = searchHistory;
    }

    public void setView(IssueListView view) {
        this.view = view;
    }

    public void loadIssues() {
        issueRepository.loadIssues()
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.mainThread())
                .subscribe(new SingleObserver<List<Issue>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The subscription is registered with the inherited DisposableHolder, so
                        // the pending load is tracked along with the presenter's other
                        // subscriptions.
                        addDisposable(d);
                    }

                    @Override
                    public void onSuccess(List<Issue> issues) {
                        // Sorts the received list in place. Long.compare gets its arguments
                        // swapped, so an issue dated later than another comes first. Both dates
                        // are parsed with the yyyy-MM-dd pattern on every comparison.
                        Collections.sort(issues, (o1, o2) -> {
                            long dateO1 = DateUtils2.parseToMillis("yyyy-MM-dd", o1.getDate());
                            long dateO2 = DateUtils2.parseToMillis("yyyy-MM-dd", o2.getDate());
                            return Long.compare(dateO2, dateO1);
                        });

                        if (view != null) view.showIssues(issues);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failure, whatever the throwable, reaches the view only as this fixed
                        // message resource.
                        if (view != null) view.showError(R.string.issue_list_error);
                    }
                });
    }

    public void clearHistory() {
        searchHistory.clearAll();
    }

    public void saveSearch(String searchQuery) {
        searchHistory.remove(searchQuery);
    }

}
