/*
 * Acts as the download presenter's view. Either attach registers it and loads the known downloads;
 * detach unregisters it and clears them. One attach overload sets the view, which refresh and
 * opening need; the other sets the activity, which toasts need. UI requests pass straight through
 * to IssueDownloadPresenter.
 */
package app.purchase

import android.app.Activity
import android.widget.Toast
import app.issue.ui.IssueCardView
import app.issue.ui.IssueView
import app.issues2.IssueDownloadPresenter
import com.welrenia.android.paper.model.Issue
import welsanex.WelsaNex

/**
 * Joins an issue view to the download presenter: it forwards the view's open, download and delete
 * requests, and shows the download's outcome on the view (lock state, message, opening the issue).
 */
class IssuePresenter(private val downloadPresenter: IssueDownloadPresenter) : IssueDownloadPresenter.DownloadView {

    var activity: Activity? = null
    /**
     * Only IssueCardView and IssueView are acted on; any other WelsaNex is held but ignored by the
     * callbacks.
     */
    private var view: WelsaNex? = null

    fun attach(view: WelsaNex) {
        this.view = view
        start()
    }

    /**
     * Each overload calls start(), so attaching both a view and an activity registers and loads
     * downloads twice.
     */
    fun attach(activity: Activity) {
        this.activity = activity
        start()
    }

    fun attachView(view: WelsaNex) = attach(view)

    private fun start() {
        downloadPresenter.view = this
        downloadPresenter.loadDownloads()
    }

    /**
     * Only the view is dropped; activity stays set.
     */
    fun detach() {
        downloadPresenter.view = null
        downloadPresenter.clearDownloads()
        view = null
    }

    fun detachView() = detach()

    fun isIssueAvailable(evdarixId: String?): Boolean = downloadPresenter.isIssueAvailable(evdarixId)

    fun isIssueDownloaded(evdarixId: String?): Boolean = downloadPresenter.isIssueDownloaded(evdarixId)

    /** Watches the issue's entry so that it opens once downloaded, then asks for its download. */
    fun downloadIssue(issue: Issue, title: String?, userName: String?, password: String?) {
        // The entry is queued before the download starts so that it is already watched when the
        // download finishes and showIssue can be called for it.
        downloadPresenter.enqueueIssue(issue.evdarixId)
        downloadPresenter.downloadIssue(issue, title, userName, password)
    }

    fun deleteIssue(evdarixId: String?) = downloadPresenter.deleteIssue(evdarixId)

    override fun onRefresh() {
        // Sets the view's current model again so it redraws with the latest download state; a null
        // model leaves the view as it is.
        when (val v = view) {
            is IssueCardView -> v.getViewModel()?.let { v.setViewModel(it) }
            is IssueView -> v.viewModels?.let { v.setViewModelList(it) }
        }
    }

    override fun dismissDialog() {
        // No dialog is shown while an issue downloads: the system notification shows its progress.
    }

    override fun showMessage(message: Int) {
        // Without an activity the message is dropped.
        activity?.let { Toast.makeText(it, message, Toast.LENGTH_LONG).show() }
    }

    override fun showIssue(evdarixId: String) {
        (view as? IssueCardView)?.let { card -> card.openPdf(evdarixId, card.getViewModel()?.issue?.date) }
    }
}
