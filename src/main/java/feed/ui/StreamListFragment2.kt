/*
 * Shows a pull-to-refresh, paged list of stream items fed by StreamViewModel. onViewCreated wires
 * up the RecyclerView, resets paging, observes the view model's state and starts the first load.
 * Each state is routed by updateState to the refresh spinner, an error toast, or the adapter,
 * which either replaces or appends items depending on the current page. Scrolling calls
 * loadNextPage, a swipe calls reload, and refresh() calls loadStories again. Tapping a story or
 * folder story opens its detail screen.
 */
package feed.ui

import refresh.Refreshable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welrenia.android.R
import app.advice.StoryFolderItemModel
import app.advice.StoryItemModel
import app.binding.viewBinding
import com.welrenia.android.app.common.model.StreamItem
import com.welrenia.android.app.common.model.StreamItemType
import app.session.Cancellable
import app.story.viewmodel.StreamViewModel
import app.story2.StoryLiveData
import com.welrenia.android.article.ui.listener.PaginationScrollListener
import com.welrenia.android.databinding.FragmentListBinding
import com.welrenia.android.story.presentation.activity.StoryDetailActivity
import streams.AdviceStreamAdapter
import streams.StoryStreamAdapter.StoryClickListener
import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration as LoadStateAdapter

class StreamListFragment2 : BaseListFragment(R.layout.refresh_list), Refreshable, Cancellable, StoryClickListener {

    private val binding by viewBinding(FragmentListBinding::bind)
    private val viewModel by viewModels<StreamViewModel>()

    /**
     * Lazy because requireContext() only works once the fragment is attached; the fragment itself
     * is passed in as the click listener.
     */
    private val adviceAdapter: AdviceStreamAdapter by lazy { AdviceStreamAdapter(requireContext(), this) }
    private var paginationListener: PaginationScrollListener? = null

    companion object {
        fun newInstance(): StreamListFragment2 = StreamListFragment2().apply {
            // Gives the fragment an empty, non-null arguments bundle.
            arguments = Bundle()
        }
    }

    private fun showError(message: String) {
        // Stops the spinner first so a failed load does not leave it running under the toast.
        setRefreshing(false)
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    private fun setRefreshing(refreshing: Boolean) {
        binding.refreshLayout?.isRefreshing = refreshing
    }


    private fun updateState(data: StoryLiveData) {
        // Branch order sets precedence: a loading state wins over an error, and an error wins over
        // a story list, so only one of them is acted on per emission.
        when {
            data.isLoading -> {
                setRefreshing(data.isLoading)
            }
            data.error.isNotEmpty() -> {
                showError(data.error)
            }
            data.storyList != null -> {
                if (data.storyList!!.isNotEmpty()) {
                    setRefreshing(false)
                    // The first page replaces the list, later pages are appended
                    viewModel.getPage()?.let { currentPage ->
                        if (currentPage == 1)
                            adviceAdapter.replaceItems(data.storyList!!)
                        else
                            adviceAdapter.appendItems(data.storyList!!)
                    }
                } else {
                    // An empty page ends loading
                    setRefreshing(false)
                }
            }
        }
    }


    private fun setupRecyclerView() {
        binding.recyclerView.adapter = adviceAdapter
        // A LinearLayoutManager must be set before the pagination listener is built, because
        // PaginationListener casts the layout manager to that type.
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        // LoadStateAdapter is built from the same adviceAdapter that backs the list.
        binding.recyclerView.addItemDecoration(LoadStateAdapter(adviceAdapter))

        val dividerItemDecoration = DividerItemDecoration(binding.recyclerView.context, DividerItemDecoration.VERTICAL)
        val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.material_background_divider)
        // Throws if the divider drawable cannot be resolved.
        dividerItemDecoration.setDrawable(drawable!!)
        binding.recyclerView.addItemDecoration(dividerItemDecoration)

        binding.refreshLayout.setColorSchemeColors(ResourcesCompat.getColor(resources, R.color.green_100, null))

        binding.refreshLayout.setOnRefreshListener {
            viewModel.reload()
        }

        paginationListener = PaginationListener(binding.recyclerView.layoutManager)
        binding.recyclerView.addOnScrollListener(paginationListener as PaginationScrollListener)
    }

    /**
     * Inner, so onLoadMore can reach this fragment's viewModel.
     */
    private inner class PaginationListener(layoutManager: RecyclerView.LayoutManager?) :
            PaginationScrollListener(layoutManager as LinearLayoutManager) {

        override fun onLoadMore() {
            viewModel.loadNextPage()
        }
    }


    override fun onStoryClick(streamItem: StreamItem) {
        // Only STORY and FOLDER_STORY items react to a tap, and any other type is ignored. Each
        // cast depends on the item's type matching its model class. Both types open the same
        // detail screen with the item's id.
        if (streamItem.type == StreamItemType.STORY) {
            val storyItem = streamItem as StoryItemModel
            StoryDetailActivity.start(requireContext(), storyItem.id)
            requireActivity().overridePendingTransition(R.anim.anim_slide_from_right, android.R.anim.fade_out)
        } else if (streamItem.type == StreamItemType.FOLDER_STORY) {
            val storyItem = streamItem as StoryFolderItemModel
            StoryDetailActivity.start(requireContext(), storyItem.id)
            requireActivity().overridePendingTransition(R.anim.anim_slide_from_right, android.R.anim.fade_out)
        }
    }

    override fun cancel() {
    }

    override fun isCancelled(): Boolean {
        return true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.refresh_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        // Resetting the page before observing and loading pairs with updateState, which replaces
        // the list only when getPage() reports 1.
        viewModel.resetPage()
        // Bound to viewLifecycleOwner, so updates stop when the view is destroyed. The !! throws
        // on a null state value.
        viewModel.getState().observe(viewLifecycleOwner) { updateState(it!!) }
        viewModel.loadStories()
    }

    override fun refresh() {
        viewModel.loadStories()
    }
}
