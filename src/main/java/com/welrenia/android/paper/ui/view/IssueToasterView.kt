/*
 * A FrameLayout implementing WelsaNex that displays one issue as a title with the name in bold and
 * a cover image loaded through Glide. setViewModel stores the model and fills both views, while
 * setPage only forwards the page number to the registered listener. startPresenter works on its
 * own: it assembles an IssuePresenter over a download presenter and attaches it to the given
 * activity.
 */
package com.welrenia.android.paper.ui.view

import android.app.Activity
import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import app.carousel.CarouselViewModel
import com.bumptech.glide.Glide
import com.welrenia.android.R
import app.ui.binding.TopCropItemBinding
import app.issues2.IssueDownloadPresenter
import app.issues.ContentIssueRepository
import app.service2.IssueParser
import app.prefs.IssueDownloadManager
import app.purchase.IssuePresenter
import app.paper.PaperRepository
import schedulers.RxSchedulerProvider
import welsanex.WelsaNex
import java.io.File
import web.service.WebService

/**
 * Shows an issue's bold title and cover image for WelsaNex. The readable and list setters do
 * nothing.
 */
class IssueToasterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle), WelsaNex {

    /**
     * View binding
     */
    private val binding = TopCropItemBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Set through setListener; while null, setPage notifications are dropped.
     */
    private var listener: WelsaNex.ViewerListener? = null

    /**
     * Holds the last non-null model given to setViewModel.
     */
    var issueViewModel: CarouselViewModel? = null

    /**
     * Stays null until startPresenter runs.
     */
    var issuePresenter: IssuePresenter? = null

    override fun setViewModel(viewModel: CarouselViewModel?) {
        // A null model is ignored, leaving the previous title, image and issueViewModel in place.
        if (viewModel != null) {
            issueViewModel = viewModel

            val issueName = SpannableStringBuilder(resources.getString(R.string.the) + viewModel.name)
            // The bold span starts after the prefix string, so only the name is bold: with a
            // 4-character prefix and a 5-character name it covers indices 4 to 9; the exclusive
            // flags keep text inserted at either edge unbolded.
            issueName.setSpan(
                android.text.style.StyleSpan(android.graphics.Typeface.BOLD),
                resources.getString(R.string.the).length,
                issueName.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            binding.titleText.text = issueName

            // The issue id and a fixed front-cover file name are appended to what
            // WebService.serverUrl returns for the thumbnail base path.
            val path = WebService.serverUrl("https://static.evdarix.com/thumbnail/issue/") + viewModel.issueId + "/front/catalog-cover.png"
            // One vector drawable serves as both the loading placeholder and the error image.
            val options = VectorDrawableCompat.create(resources, R.drawable.echec_grey, null)
            Glide.with(context).load(path)
                .placeholder(options).error(options)
                .into(binding.cropImage)
        }
    }

    /**
     * Explicit getter because the backing property is private.
     */
    fun getListener(): WelsaNex.ViewerListener? {
        return listener
    }

    override fun setListener(listener: WelsaNex.ViewerListener?) {
        this.listener = listener
    }

    override fun setReadable(readable: Boolean) {

    }

    override fun setPage(pageNumber: Int) {
        // With no listener set, the call is skipped.
        listener?.onPageChanged(pageNumber)
    }

    override fun setViewModelList(viewModelList: List<CarouselViewModel>?) {

    }

    fun startPresenter(lifecycleOwner:Activity) {
        // The cache path sits inside the app's cache directory.
        val paperRepository = PaperRepository(File(context.cacheDir, "paperCache"))
        val downloadManager = IssueDownloadManager(
            context
        )
        val issueDownloadPresenter = IssueDownloadPresenter(
            paperRepository, IssueParser(), downloadManager,
            RxSchedulerProvider(), ContentIssueRepository(
                context
            )
        )
        // Each call builds a new presenter chain and replaces any earlier issuePresenter without
        // detaching it here.
        issuePresenter = IssuePresenter(issueDownloadPresenter)
        // The activity is passed as the lifecycle owner that the presenter attaches to.
        issuePresenter!!.attach(lifecycleOwner)
    }
}
