/*
 * Shows one video's details, a related-video list, an article strip and an ad. onViewCreated
 * builds the article presenter, observes the view model's item, list and loading states, and
 * starts both loads on a fresh creation. onStart then attaches and reloads the presenter. A
 * successful item fills the text views and the activity's playlist view, while a failed one
 * triggers a single reload of both streams.
 */
package app.ui.refresh

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.ViewModelProviders
import app.analytics2.AnalyticsTracker
import app.retrofit.RetrofitServiceFactory
import app.article3.ArticleUseCase
import base.BaseFragment
import refresh.Refreshable
import app.binding.viewBinding
import app.bookmark.BookmarkRepository
import androidx.core.content.ContextCompat as ColorCompat
import app.folder.FullArticleItem
import quotation.ValueDetails as IndicatorState
import app.quotation.article.ArticlePresenter
import app.quotation2.QuotationUseCase
import app.quotation3.ValueRepository
import livedata.Failure
import livedata.Loading
import livedata.Resource
import livedata.Success
import app.rx.consumer.VideoViewModel
import app.session.Cancellable
import app.stream.StreamView
import app.util.StreamIntents
import app.video.VideoPresenter
import app.video.api.VideoApiClient
import app.model.video.VideoViewModel as VideoItem
import app.video3.VideoDataSource
import app.stream2.StreamView.ItemClickListener
import article.ArticleListener
import article.ArticleRepository
import com.welrenia.android.R
import com.welrenia.android.app.common.ad.ui.view.AdView
import com.welrenia.android.app.common.model.StreamItem
import com.welrenia.android.databinding.FragmentVideoDetailBinding
import com.welrenia.android.video.ui.activity.VideoDetailActivity
import schedulers.RxSchedulerProvider
import java.io.File
import java.util.Locale

class VideoDetailFragment :
	BaseFragment(R.layout.fragment_video_detail),
	StreamView,
	ItemClickListener,
	Refreshable,
	Cancellable,
	ArticleListener {

	companion object {
		/**
		 * Stored under the key that onViewCreated reads back; a null id only skips the single-item
		 * load.
		 */
		fun newInstance(articleId: String?): VideoDetailFragment {
			val bundle = Bundle()
			bundle.putString("video_id", articleId)

			val fragment = VideoDetailFragment()
			fragment.arguments = bundle

			return fragment
		}
	}

	private val binding by viewBinding(FragmentVideoDetailBinding::bind)

	/**
	 * The provider keeps one view model per fragment; the factory is used only when none exists
	 * yet.
	 */
	private val viewModel by lazy<VideoViewModel> {
		ViewModelProviders.of(this, VideoViewModel.ViewModelFactory(VideoDataSource(VideoApiClient.instance()))).get(VideoViewModel::class.java)
	}

	/**
	 * Found in the host activity's views, not this fragment's; null when missing, and every use is
	 * null-safe.
	 */
	private var videoPresenter: VideoPresenter? = null

	private var videoId: String? = null
	private var videoTitle: String? = null
	private var analyticsSent = false
	/**
	 * Permits one automatic retry per run of item failures; each success resets it.
	 */
	private var loadRetried = false
	private var articlePresenter: ArticlePresenter? = null


	private fun setupViews() {
		activity?.let {
			videoPresenter = it.findViewById(R.id.video_playlist)
		}
		binding.articleList.load(getString(R.string.inflection_point), 0, 0)
		binding.articleList.setMaxRows(3)
		binding.articleList.setListener(this)
	}

	override fun appendItems(items: MutableList<StreamItem>) {
		binding.articleList.setViewModel(items)
	}

	/**
	 * These view callbacks do nothing; only appendItems changes the article strip.
	 */
	override fun setCount(count: Int) {
	}

	override fun setHeader(header: FullArticleItem) {}

	override fun setLoading(loading: Boolean) {}

	override fun showDialog(status: IndicatorState) {}

	override fun showItems(items: MutableList<StreamItem>) {}

	override fun isCancelled(): Boolean = false

	/**
	 * Sends the view analytics event once, and only after a successful item has set the title.
	 */
	override fun cancel() {
		if (!analyticsSent && videoTitle != null) {
			AnalyticsTracker.get().trackEvent(videoTitle!!, 23, "video_detail", "")
			analyticsSent = true
		}
	}

	override fun onDestroy() {
		super.onDestroy()
		// Releases the presenter built in onViewCreated.
		articlePresenter?.clear()
	}

	override fun onStart() {
		super.onStart()
		// onViewCreated runs first, so the presenter exists here; it is attached before articles
		// are reloaded.
		articlePresenter?.setValue(this)
		articlePresenter?.let {
			it.reload()
			it.refreshArticle()
		}
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		setupViews()
		// A missing argument leaves this null, so item loads are skipped and only the list loads.
		videoId = arguments?.getString("video_id")

		val useCase = ArticleUseCase(RxSchedulerProvider(), ArticleRepository(RetrofitServiceFactory(), File(requireContext().cacheDir, "articleCache")), BookmarkRepository.create())
		val quotationUseCase = QuotationUseCase(
			ValueRepository(
				RetrofitServiceFactory(),
				File(requireContext().cacheDir, "valueCache")
			),
			RxSchedulerProvider()
		)

		articlePresenter = ArticlePresenter(useCase, quotationUseCase)

		// Bound to the view lifecycle, so these observers stop when the view is destroyed even if
		// the fragment survives.
		viewModel.streamState.observe(viewLifecycleOwner, FunctionObserver(::renderStreamItemState))
		viewModel.streamListState.observe(viewLifecycleOwner, FunctionObserver(::renderStreamListState))

		// Any loading emission reloads both item and list, whatever the Boolean value.
		viewModel.loadingState.observe(viewLifecycleOwner, FunctionObserver<Boolean> {
			videoId?.let(viewModel::loadStreamById)
			viewModel.loadStreamList(requireContext())
		})

		// Skipped when restoring from saved state.
		if (savedInstanceState == null) {
			videoId?.let(viewModel::loadStreamById)
			viewModel.loadStreamList(requireContext())
		}

		// A new ad view is added on every view creation.
		binding.frame?.visibility = View.VISIBLE
		val adView = AdView(requireContext())
		adView.setAdUnitId(requireContext().getString(R.string.home_origin_ad_unit_id_premarket))
		adView.clearBackground()
		binding.frame?.addView(adView)
	}

	private fun renderStreamListState(status: Resource<List<StreamItem>>) {
		when (status) {
			is Success -> status.data?.let {
				binding.videoList?.populateArticles(it, this)
			}

			is Failure -> {
				Toast.makeText(
					requireContext(),
					getString(R.string.error_getting_data),
					Toast.LENGTH_LONG
				).show()
			}

			is Loading -> {
				// no-op
			}
		}
	}

	override fun onItemClick(viewModel: StreamItem) {
		// Nothing starts when no intent is produced.
		StreamIntents.intentFor(requireContext(), viewModel)?.let(::startActivity)
	}

	override fun onVideoClick(streamItem: StreamItem) {
		// Only videos are accepted; any other StreamItem throws ClassCastException.
		val item = streamItem as VideoItem
		startActivity(VideoDetailActivity.createIntent(requireContext(), item.videoKey))
		// Follows startActivity directly so these animations apply to that transition.
		activity?.overridePendingTransition(R.anim.push_up_in, android.R.anim.fade_out)
	}

	private fun renderStreamItemState(status: Resource<StreamItem>) {
		when (status) {
			is Success -> status.data?.let {
				videoPresenter?.setVideoStreamItem(it)
				loadRetried = false
				val item = it as VideoItem
				// The title is stored before cancel() so the analytics event carries it.
				videoTitle = item.title
				cancel()
				bindStreamItem(item)
			}
			is Failure -> {
				// Signals loading once so that the loadingState observer can retry both loads.
				if (!loadRetried) {
					loadRetried = true
					viewModel.observeLoading()
				}
				Toast.makeText(
					requireContext(),
					getString(R.string.error_getting_video),
					Toast.LENGTH_LONG
				).show()
			}
			is Loading -> {
				// no-op
			}
		}
	}

	private fun bindStreamItem(item: VideoItem) {
		binding.countText?.text = item.title
		binding.titleView?.text = item.longDateLabel + "  "
		binding.footerView?.text = item.author
		// Root-locale uppercasing keeps the match independent of device language; the matching
		// author gets bold brand blue, and others get normal dark gray.
		if (item.author.uppercase(Locale.ROOT) == "NORTHWIND EN VIDÉO") {
			binding.footerView?.setTextColor(ColorCompat.getColor(requireContext(), R.color.brand_blue))
			binding.footerView?.setTypeface(binding.footerView.typeface, Typeface.BOLD)
		} else {
			binding.footerView?.setTextColor(ColorCompat.getColor(requireContext(), R.color.text_dark_gray))
			binding.footerView?.setTypeface(binding.footerView.typeface, Typeface.NORMAL)
		}
		binding.sizeText?.text = item.description
	}

	override fun refresh() {}
}
