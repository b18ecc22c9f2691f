/*
 * Shows one issue as a card: the title and cover image come from a CarouselViewModel, and a lock
 * icon appears when the issue is not available. Construction inflates the layout picked by compact
 * and expandedMode, builds an IssuePresenter and then binds the child views. A cover tap goes
 * either to the WelsaNex listener or to openIssue, which opens a downloaded PDF in PdfReader or
 * starts a download through the presenter. The presenter is attached and detached with the card's
 * window.
 */
package app.issue.ui

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import app.analytics2.AnalyticsTracker
import app.analytics2.triggerJournalIssue
import app.issues.ContentIssueRepository
import app.issues2.IssueDownloadPresenter
import app.paper.PaperRepository
import app.prefs.IssueDownloadManager
import app.prefs.PreferenceStore
import app.purchase.IssuePresenter
import app.service2.IssueParser
import app.util.JsonRpcRequests
import app.util.SettingsPrefs
import app.util.UserSession
import app.carousel.CarouselViewModel
import com.bumptech.glide.Glide
import com.evdarix.lib.pdfreader.PdfReader
import java.io.File
import schedulers.RxSchedulerProvider
import welsanex.WelsaNex
import com.welrenia.android.R
import web.service.WebService

class IssueCardView(
        context: Context,
        private val compact: Boolean,
private var expandedMode: Boolean
) : FrameLayout(context, null, -1), WelsaNex {

    private lateinit var presenter: IssuePresenter
    private lateinit var cache: PreferenceStore

    private var titleView: TextView? = null
    private var coverView: ImageView? = null

  private var lockIcon: ImageView? = null

    private var listener: WelsaNex.ViewerListener? = null

    private var viewModel: CarouselViewModel? = null


    /**
     * setupViews has to run first, since it inflates the layout that initViews searches with
     * findViewById and builds the presenter the click handlers use.
     */
    init {
        setupViews()
        initViews()
    }

    private fun initViews(){


        titleView = findViewById(R.id.titleView)


        coverView = findViewById(R.id.coverView)


        // The handlers dereference listener and viewModel with !!, so setListener and setViewModel
        // must be called before the cover is tapped. Every tap reports the selection first, and in
        // expandedMode it then only logs an analytics event.
        coverView!!.setOnClickListener { view ->
            listener!!.onSelectionChanged(viewModel!!, presenter)
            if (expandedMode) {
                AnalyticsTracker.instance!!.trackEvent("bloc_journaux_pdf", 1, "accueil", "" )
            } else {
                // Without a profile or a reachable network the tap goes to onLinkClicked;
                // otherwise only a purchased flag of true opens the issue, and false or null also
                // goes to onLinkClicked.
                val profile = UserSession.getProfile()
                if (profile == null || !profile.isNetworkReachable()) {
                    listener!!.onLinkClicked(viewModel!!, this)
                } else {
                    val viewModel = viewModel
                    if (viewModel == null || viewModel.purchased != true) {
                        listener!!.onLinkClicked(viewModel!!, this)
                    } else {
                        openIssue()
                    }
                }
            }
        }
        // Returning true consumes the long press, so the click handler does not run as well.
        coverView!!.setOnLongClickListener{view ->
            if (listener != null) {
                listener!!.onViewModelReady(viewModel!!)
            }
            true
        }

        lockIcon = findViewById(R.id.lockIcon)


    }



    private fun setupViews(){
        // compact takes precedence over expandedMode in choosing the layout, and attachToRoot true
        // adds the inflated layout as this card's child.
        if (compact) {
            LayoutInflater.from(this.context).inflate(R.layout.view_card_catalog_compact, this, true)

        } else {
            when {
                expandedMode -> LayoutInflater.from(this.context).inflate(R.layout.view_card_catalog_news, this, true)
                else -> LayoutInflater.from(this.context).inflate(R.layout.view_card_catalog, this, true)
            }
        }

        layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        cache = IssueDownloadManager(this.context)
        // Each card builds its own presenter and download-state store, with the paper cache placed
        // under the app cache directory.
        presenter = IssuePresenter(IssueDownloadPresenter(
                PaperRepository(File(this.context.cacheDir, "paperCache")),
                IssueParser(),
                cache,
                RxSchedulerProvider(),
                ContentIssueRepository(this.context)))

        // The presenter gets an Activity only when the card is created with an Activity context.
        if (this.context is Activity) {
           presenter.activity= this.context as Activity
        }
    }

    override fun setPage(page: Int) {

            listener?.onPageChanged(page)

    }

    fun getViewModel(): CarouselViewModel? = viewModel

    fun openIssue() {

        val viewModel = viewModel ?: return


        // A downloaded issue opens, and an issue still downloading gets no action; otherwise the
        // listener is dismissed and a download starts.
        when {
            presenter.isIssueDownloaded(viewModel.evdarixId) -> openPdf(viewModel.evdarixId, viewModel.issue.date)
            !presenter.isIssueAvailable(viewModel.evdarixId) -> when {
                else -> {
                    listener?.onDismissed()

                   val profile = UserSession.getProfile()

                    presenter.downloadIssue(
                        viewModel.issue,
                        resources.getString(R.string.downloader_title_for_notification, viewModel.title),
                        when {
                            // The download is tagged with the profile email when one is set, else
                            // with the issue's evdarixId.
                            profile != null && profile.getProfile().getEmail().isNotEmpty() -> profile!!.getProfile().getEmail()
                            else -> viewModel.evdarixId
                        },
                        SettingsPrefs.getOrCreateDeviceUuid(context)
                    )
                }
            }
        }
    }

    fun openPdf(evdarixId: String?, date: String?) {

        // The PDF is looked for in the app's external files directory, under the name that
        // JsonRpcRequests.releaseSuffix builds from the id.
        val file = File(context.getExternalFilesDir(null), JsonRpcRequests.releaseSuffix(evdarixId));
        // File.getTotalSpace returns 0 when the path names no partition, as when the file is
        // absent, and that sends the case to the else branch.
        if (file.getTotalSpace() > 0) {
            triggerJournalIssue (date)
            val readerConfig: PdfReader.Configuration = ReaderConfiguration()
            val pdfReader: PdfReader =
                    PdfReader(this.context, file.getAbsolutePath() , readerConfig)
            // The context is cast to Activity to start the reader, so it must be one here.
            pdfReader.startReaderActivity(this@IssueCardView.context as Activity)
            pdfReader.close()
        }
        else {
            // The issue is removed through the presenter, and the cache-error string id is passed
            // to onPageChanged.
            presenter.deleteIssue(evdarixId)
            (listener?.onPageChanged(R.string.texts_cache_error))

        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // The presenter stays attached while the card is in a window, and on detach it is released
        // before the superclass detaches.
        presenter.attach(this)
    }

    override fun onDetachedFromWindow() {


        presenter.detach()
super.onDetachedFromWindow()

    }

    override fun setListener(listener: WelsaNex.ViewerListener) {
        this.listener = listener
    }

    override fun setReadable(readable: Boolean) {

        lockIcon!!.visibility = if (readable) View.GONE else View.VISIBLE



    }

    override fun setViewModel(viewModel: CarouselViewModel) {
        this.viewModel = viewModel

        if (compact) {
            titleView!!.text = viewModel.title

        } else {

                // The bold span runs from the end of the last_number prefix to the end of the
                // text, so only the title is bold; with a 7-character prefix and a 5-character
                // title it covers indices 7 to 12.
                val title = SpannableStringBuilder(resources.getString(R.string.last_number) + viewModel.title)
            title.setSpan(StyleSpan(Typeface.BOLD), resources.getString(R.string.last_number).length, title.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            titleView!!.text = title
        }

        // The large cover is requested only when the cover view is wider than
        // catalog_cover_threshold, and before the first layout its width is 0, so the small image
        // is used.
        val coverUrl = WebService.serverUrl("https://static.evdarix.com/thumbnail/issue/") + viewModel.evdarixId + "/front/" + (if (coverView!!.width > resources.getDimensionPixelSize(R.dimen.catalog_cover_threshold)) "catalog-cover-large.png" else "catalog-cover.png")
        val placeholder = ResourcesCompat.getDrawable(resources, R.drawable.cover_placeholder, null)

            Glide.with(context)
                .load(coverUrl)
                .placeholder(placeholder)
                .error(placeholder)
                .into(coverView!!)

        // The lock icon follows whether the presenter reports the issue as available.
        setReadable(presenter.isIssueAvailable(viewModel.evdarixId))
    }

    override fun setViewModelList(issueViewModelList: List<CarouselViewModel?>) {

    }



    /**
     * Reader settings for opened issues: article sharing is turned off, so the share callback is
     * left empty, and fixed colours are set for the selected section, the navigation and the
     * selected page border.
     */
    class ReaderConfiguration : PdfReader.Configuration() {
        override fun isArticlesSharingEnabled(): Boolean {
            return false
        }

        override fun getSelectedSectionBackgroundColor(): Int {
            return Color.WHITE
        }

        override fun getSelectedSectionTextColor(): Int {
            return Color.RED
        }

        override fun getNavigationTextColor(): Int {
            return Color.BLACK
        }

        override fun getNavigationTintColor(ctx: Context): Int {
            return Color.WHITE
        }

        override fun getSelectedPageBorderColor(ctx: Context): Int {
            return Color.RED
        }

        override fun shareArticleContent(article: PdfReader.Article, activity: Activity) {

        }
    }

}
