/*
 * Shows the news stories of the value open in the host ValueActivity as a list with sticky
 * headers, dividers and pull-to-refresh. onViewCreated copies the value's id, subtitle and code
 * from the activity, sets up the list and subscribes render to the view model's state. refresh and
 * loadData ask ValueNewsViewModel for news by that id, and render draws each state it emits.
 * Tapping a story opens its detail screen.
 */
package app.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.advice.StoryFolderItemModel
import app.advice.StoryItemModel
import app.analytics2.AnalyticsTracker
import app.binding.viewBinding
import app.session.Cancellable
import app.story2.StoryLiveData
import app.ui3.hide
import app.ui3.show
import com.welrenia.android.R
import com.welrenia.android.app.common.model.StreamItem
import com.welrenia.android.app.common.model.StreamItemType
import com.welrenia.android.story.presentation.activity.StoryDetailActivity
import com.welrenia.android.value_detail.valueAZ.ui.activity.ValueActivity
import databinding.FragmentValueNewsBinding
import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration as StreamItemDecoration
import streams.StoryStreamAdapter
import streams.StoryStreamAdapter.StoryClickListener

class ValueNewsFragment :
    HiltFragmentBase(R.layout.fragment_value_news),
    StoryClickListener, Cancellable {
    private val binding by viewBinding(FragmentValueNewsBinding::bind)
    private val viewModel by viewModels<ValueNewsViewModel>()

    /**
     * Created lazily because requireContext only succeeds once the fragment is attached; the
     * fragment itself receives the adapter's story clicks.
     */
    private val adapter by lazy { StoryStreamAdapter(requireContext(), this) }
    /**
     * Copied from the host activity in onViewCreated; loadData and cancel assert them non-null, so
     * they throw if called before the view exists.
     */
    private var itemId: String? = null
    private var valueSubtitle: String? = null
    private var valueCode: String? = null

    companion object {
        fun newInstance() = ValueNewsFragment()
    }

    /**
     * Only STORY and FOLDER_STORY items open StoryDetailActivity, each cast to its own model to
     * read the id; taps on any other item type do nothing.
     */
    override fun onStoryClick(item: StreamItem) {
        if (item.type == StreamItemType.STORY) {
            val storyModel: StoryItemModel = item as StoryItemModel
            StoryDetailActivity.start(requireContext(), storyModel.id)
            requireActivity().overridePendingTransition(R.anim.slide_in_right, android.R.anim.fade_out)
        } else if (item.type == StreamItemType.FOLDER_STORY) {
            val storyModel: StoryFolderItemModel = item as StoryFolderItemModel
            StoryDetailActivity.start(requireContext(), storyModel.id)
            requireActivity().overridePendingTransition(R.anim.slide_in_right, android.R.anim.fade_out)
        }
    }

    /**
     * Reports cancelled whatever the fragment's state.
     */
    override fun isCancelled(): Boolean = true

    override fun cancel() {
        // Records an analytics screen view for this value's news tab; valueCode!! throws if
        // onViewCreated has not run yet.
        AnalyticsTracker.getInstance()!!.trackScreen(valueCode!!, 5, "fiches_actions", "actualites", AnalyticsTracker.AnalyticsSection.VALUE, valueSubtitle)
    }

    override fun onResume() {
        super.onResume()
        // Reloads each time the fragment comes back to the foreground, so a first start requests
        // news both here and from onViewCreated.
        refresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The host must be a ValueActivity, otherwise these casts throw.
        itemId = (requireActivity() as ValueActivity).getValueId()
        valueSubtitle = (requireActivity() as ValueActivity).getValueSubtitle()
        valueCode = (requireActivity() as ValueActivity).getValueCode()

        // Sticky header decoration that takes its header data from the adapter.
        val progressAdapter = StreamItemDecoration(adapter)

        binding.itemList.setHasFixedSize(true)
        binding.itemList.adapter = adapter
        binding.itemList.layoutManager = LinearLayoutManager(context)
        binding.itemList.addItemDecoration(progressAdapter)
        val dividerItemDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        val dividerDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.divider_rounded)
        // If the drawable cannot be loaded, the default divider is kept.
        if (dividerDrawable != null) {
            dividerItemDecoration.setDrawable(dividerDrawable)
        }
        binding.itemList.addItemDecoration(dividerItemDecoration)

        val refreshLayout = binding.refreshLayout
        refreshLayout.setOnRefreshListener { refresh() }
        val colorSchemeResId = ResourcesCompat.getColor(refreshLayout.resources, R.color.accent, null)
        refreshLayout.setColorSchemeColors(*intArrayOf(colorSchemeResId))

        // Observing with viewLifecycleOwner stops render once the view is destroyed, so binding is
        // not touched after that.
        viewModel.state.observe(viewLifecycleOwner) { state -> render(state) }
        // Loads only on a fresh creation; after a restore, the view model's last state is
        // delivered again to the new observer.
        if (savedInstanceState == null) {
            refresh()
        }
    }

    fun refresh() {
        loadData()
    }

    fun loadData() {
        viewModel.loadNews(itemId!!)
    }

    private fun render(state: StoryLiveData) {
        // Loading states change nothing, so the spinner keeps its current state until a result
        // arrives; an error shows the empty view and clears the list, and a list hides it.
        if (!state.isLoading) {
            if (state.error.isNotEmpty()) {
                binding.refreshLayout.isRefreshing = false
                binding.empty.show()
                adapter.replaceItems(emptyList())
            } else if (state.storyList != null) {
                binding.empty.hide()
                // The list swap and spinner stop are posted to run on a later pass of the UI
                // thread.
                binding.itemList.post {
                    binding.refreshLayout.isRefreshing = false
                    adapter.replaceItems(state.storyList)
                }
            }
        }
    }
}
