/*
 * Fetches an access URL for an issue, stores it in the PreferenceStore, saves the issue, and
 * relays store callbacks to a DownloadView. downloadIssue picks one of two remote sources from the
 * session profile, runs the request on the io scheduler and handles the result on the main thread.
 * Both success branches write the URL and time frame under the issue's evdarixId, then call
 * issueRepository.saveIssue. Both failure branches report to CrashReporter and show a retry
 * message. onStart, onIssueReady and onDone only forward to the view, and do nothing when no view
 * is set.
 */
package app.issues2

import app.data.entity.ReaderTokenResponse
import download.DownloadPreferenceListener
import download.SettingsChangeListener
import app.issues.IssueRepository
import app.paper.PaperGateway
import app.prefs.PreferenceStore
import app.rx.DisposableHolder
import app.user.api.UserApi
import app.util.CrashReporter
import app.util.DateUtils2
import app.util.JsonRpcRequests
import app.util.UserSession
import com.welrenia.android.R
import com.welrenia.android.paper.model.Issue
import com.welrenia.android.paper.model.Ticket
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import schedulers.RxSchedulerProvider

class IssueDownloadPresenter(
    private val paperApi: PaperGateway,
    private val userApi: UserApi,
    private val fileManager: PreferenceStore,
    private val schedulerProvider: RxSchedulerProvider,
    private val issueRepository: IssueRepository,
) : DisposableHolder(), PreferenceStore.PreferenceCallback {

    /**
     * Every callback uses view?., so a result that arrives with no view attached is dropped.
     */
    var view: DownloadView? = null

    interface DownloadView {
        fun onRefresh()
        fun dismissDialog()
        fun showMessage(message: Int)
        fun showIssue(evdarixId: String)
    }

    fun deleteIssue(evdarixId: String?) {
        fileManager.remove(evdarixId)
        // Reuses the store callback, so the view's dialog is dismissed once the entry is removed.
        onStart()
    }

    /**
     * Reads the stored flag for the id, unlike isIssueAvailable, which only checks that the key
     * exists.
     */
    fun isIssueDownloaded(evdarixId: String?): Boolean {
        return fileManager.getFlag(evdarixId)
    }

    fun downloadIssue(issue: Issue, timeFrame: String?, userName: String?, password: String?) {
        val userProfile = UserSession.profile
        // Converts issue.date from yyyy-MM-dd to yyyyMMdd for the reader-token request. The date!!
        // below throws if the result is null.
        val date = DateUtils2.formatDate(DateUtils2.parseToMillis("yyyy-MM-dd", issue.date), "yyyyMMdd", null)
        // Users with newspaper access get a reader token; everyone else goes through the ticket endpoint
        if (userProfile != null && !userProfile.isStoreLinked && userProfile.getPermission().hasAccessToNewspaper()) {

            // Requests a reader token for the reformatted date in "pdf" format.
            userApi.fetchReaderToken(date!!, "pdf")
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.mainThread())
                .subscribe(object :
                    SingleObserver<ReaderTokenResponse> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onSuccess(token: ReaderTokenResponse) {

                        // Both success paths store the access URL and timeFrame under evdarixId
                        // before saving the issue.
                        fileManager.putString(issue.evdarixId, JsonRpcRequests.accessUrl(token.readerAccessToken), timeFrame);
                        issueRepository.saveIssue(issue)
                    }

                    override fun onError(error: Throwable) {
                        // A missing localized message is recorded as an empty string.
                        CrashReporter.recordUserError(error.localizedMessage ?: "")
                        view?.showMessage(R.string.error_please_try_again)
                    }
                })
        } else {
            val evdarixId = issue.evdarixId
            // This branch covers a null profile, a store-linked user or a user without newspaper
            // access. A null userName or password throws here before any request is made.
            paperApi.fetchTicket(evdarixId, userName!!, password!!)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.mainThread())
                .subscribe(object : SingleObserver<Ticket>{
                    override fun onSubscribe(d: Disposable){ }

                    override fun onSuccess(ticket: Ticket) {
                        // Stores the same way as the token branch, but builds the access URL from
                        // the ticket's mId.
                        fileManager.putString(issue.evdarixId, JsonRpcRequests.accessUrl(ticket.mId), timeFrame)
                        issueRepository.saveIssue(issue)
                    }

                    override fun onError(error: Throwable) {
                        CrashReporter.recordUserError(error.localizedMessage ?: "")
                        view?.showMessage(R.string.error_please_try_again)
                    }

                })
        }
    }

    fun isIssueAvailable(evdarixId: String?): Boolean {
        return fileManager.contains(evdarixId)
    }

    override fun onStart() {
        view?.dismissDialog()
    }

    fun loadDownloads() {
        val listener = SettingsChangeListener()
        // Hands this presenter to the listener, which is then registered with the store.
        listener.setListener(this)
        fileManager.registerListener(listener)
    }

    fun enqueueIssue(key: String?) {
        val listener = DownloadPreferenceListener()
        listener.setKey(key)
        listener.setListener(this)
        fileManager.unregisterListener(listener)
    }

    fun clearDownloads() {
        fileManager.commit()
    }

    override fun onIssueReady(issueId: String) {
        view?.showIssue(issueId)
    }

    override fun onDone() {
        view?.onRefresh()
    }
}
