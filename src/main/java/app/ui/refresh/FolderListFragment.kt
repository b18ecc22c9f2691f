/*
 * Shows a swipe-to-refresh list of stream items supplied by a VideoViewModel, and opens the video
 * detail screen when an item is tapped. A load starts on view creation, on every resume, when the
 * fragment becomes visible, on a user refresh and on each loadingState emission. Results arrive
 * through streamListState, and renderState turns them into the spinner, the adapter's items or a
 * toast. The binding is tied to the view, so renderState and setupRecyclerView work only between
 * onViewCreated and the destruction of the view.
 */
package app.ui.refresh

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics2.AnalyticsTracker
import app.binding.viewBinding
import app.click2.VideoStreamAdapter
import androidx.core.content.ContextCompat as ColorCompat
import androidx.core.content.res.ResourcesCompat as ResourceCompat
import app.model.video.VideoViewModel as VideoItem
import livedata.Failure
import livedata.Loading
import livedata.Resource
import livedata.Success
import app.rx.action.VideoRxExtractor
import app.rx.consumer.VideoViewModel
import app.session.Cancellable
import base.BaseFragment
import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration as AdapterItemDecoration
import refresh.Refreshable
import app.market.tabs.BaseStreamAdapter.ItemClickListener as ArticleListener
import app.video3.VideoDataSource
import com.welrenia.android.R
import com.welrenia.android.app.common.model.StreamItem
import com.welrenia.android.databinding.FragmentFolderListBinding
import com.welrenia.android.video.ui.activity.VideoDetailActivity

class FolderListFragment : BaseFragment(R.layout.fragment_recycler_refresh), Cancellable, Refreshable, ArticleListener {

    private val binding by viewBinding(FragmentFolderListBinding::bind)
    /**
     * Created lazily with this fragment as its owner, so the same VideoViewModel survives
     * configuration changes; the factory wires it to a VideoDataSource built over
     * VideoRxExtractor.get().
     */
    private val viewModel: VideoViewModel by lazy { ViewModelProvider(this, VideoViewModel.ViewModelFactory(VideoDataSource(VideoRxExtractor.get()))).get(VideoViewModel::class.java) }
    /**
     * Lazy because requireContext() throws until the fragment is attached.
     */
    val adapter by lazy { VideoStreamAdapter(requireContext(), this) }
    /**
     * A sticky-header decoration built on the same adapter, added to the list in
     * setupRecyclerView.
     */
    private val loadStateAdapter by lazy { AdapterItemDecoration(adapter) }

    companion object {
        fun create() = FolderListFragment()
    }

    /**
     * Always reports true, whatever cancel() has done.
     */
    override fun isCancelled() = true

    override fun cancel() {
        // Only records a screen view and stops no load; the !! throws if AnalyticsTracker.get()
        // returns null.
        AnalyticsTracker.get()!!.trackScreen("video_accueil", 23, "", "")
    }

    override fun onResume() {
        super.onResume()
        viewModel.loadStreamList(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupRecyclerView()

        // Each loadingState emission, whatever its value, starts another loadStreamList call.
        viewModel.loadingState.observe(viewLifecycleOwner) {
            viewModel.loadStreamList(requireContext())
        }

        viewModel.streamListState.observe(viewLifecycleOwner) {
            renderState(it)
        }

        viewModel.loadStreamList(requireContext())
    }

    override fun onItemClick(streamItem: StreamItem) {
        // Clicked items must be videos; any other StreamItem makes the cast throw
        // ClassCastException.
        val videoItem = streamItem as VideoItem
        startActivity(VideoDetailActivity.createIntent(requireContext(), videoItem.videoKey))
        activity?.overridePendingTransition(R.anim.bottom_up, android.R.anim.fade_out)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Both checks are needed, so a hint that arrives before the view is shown triggers no
        // load.
        if (userVisibleHint) {
            if (isVisible) {
                viewModel.loadStreamList(requireContext())
            }
        }
    }

    fun renderState(resource: Resource<List<StreamItem>>) {
        when (resource) {
            is Loading -> {
                binding.refreshLayout.isRefreshing = true
            }
            is Success -> {
                binding.refreshLayout.isRefreshing = false
                // A Success with null data leaves the current items in place.
                resource.data?.let { adapter.replaceItems(it) }
            }
            is Failure -> {
                binding.refreshLayout.isRefreshing = false
                (resource.message ?: "").takeIf { it.isNotEmpty() }?.let {
                    Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    override fun refresh() {
        viewModel.loadStreamList(requireContext())
    }

    private fun setupRecyclerView() {
        with(binding.recyclerView) {
            // Fixed size lets RecyclerView skip re-measuring itself when its items change.
            setHasFixedSize(true)
            adapter = this@FolderListFragment.adapter
            layoutManager = LinearLayoutManager(requireContext())
            addItemDecoration(loadStateAdapter)
            addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL).apply {
                ColorCompat.getDrawable(context, R.drawable.divider_layer)?.let { setDrawable(it) }
            })
        }

        with(binding.refreshLayout) {
            setOnRefreshListener(RefreshListener(this@FolderListFragment))
            setColorSchemeColors(ResourceCompat.getColor(resources, R.color.grey, null))
        }
    }

}
