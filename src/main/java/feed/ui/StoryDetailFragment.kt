/*
 * Builds its view tree in code and renders the story through showStory, which runs on every
 * storyState emission and again on resume. onViewCreated ties the observers to the view lifecycle,
 * then starts the story and most-read loads. An advice story also triggers an advice load, whose
 * result lands in the header. The story id lives in the arguments that newInstance sets. The
 * options menu is rebuilt after each render so the bookmark item matches BookmarkService.
 */
package feed.ui

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.viewModels
import app.advice.StoryItemModel
import app.analytics2.isWelredorTrackingAllowed
import app.analytics2.trackStoryPage
import app.bookmark2.BookmarkBody
import app.bookmarkservice.BookmarkService
import app.story.viewmodel.AdviceStoryViewModel
import app.story.viewmodel.StoryDetailViewModel
import app.story2.StoryDetailLiveData
import app.util.UserSession
import article.ui.ArticlePaywallView
import base.BaseFragment
import com.welrenia.android.R
import com.welrenia.android.app.common.model.StreamItem
import com.welrenia.android.story.presentation.activity.StoryDetailActivity
import com.welrenia.android.story.presentation.view.StoryDetailAdviceView
import com.welrenia.android.story.presentation.view.StoryDetailHeaderView
import com.welrenia.android.story.presentation.view.StoryDetailListView

/**
 * A story of the content API (api/v2/posts/{id}): header with the quoted instrument and its live
 * quote, title, authors and date, the advice of an advice story, the text (only the lead and the
 * paywall block while the story is locked for the user), related stories and the most read. The
 * menu adds the story to the user's bookmarks or removes it.
 */
class StoryDetailFragment : BaseFragment(), StoryDetailListView.OnStoryClickListener {

    /**
     * Both view models are scoped to this fragment, so they and their loaded state survive a
     * configuration change.
     */
    private val viewModel: StoryDetailViewModel by viewModels()
    private val adviceViewModel: AdviceStoryViewModel by viewModels()

    /**
     * The views are created in onCreateView and used only by observers tied to viewLifecycleOwner,
     * so none is read before it exists.
     */
    private lateinit var headerView: StoryDetailHeaderView
    private lateinit var titleView: TextView
    private lateinit var metaView: TextView
    private lateinit var adviceView: StoryDetailAdviceView
    private lateinit var bodyView: TextView
    private lateinit var paywallView: ArticlePaywallView
    private lateinit var relatedView: StoryDetailListView
    private lateinit var mostReadView: StoryDetailListView

    /**
     * Read from the arguments on each access. A fragment not made by newInstance has no arguments,
     * and requireArguments then throws IllegalStateException.
     */
    private val storyId: Long
        get() = requireArguments().getLong(ARG_STORY_ID)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call, the fragment's onCreateOptionsMenu is not called.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        headerView = StoryDetailHeaderView(context)
        titleView = TextView(context)
        metaView = TextView(context)
        adviceView = StoryDetailAdviceView(context)
        bodyView = TextView(context)
        paywallView = ArticlePaywallView(context)
        relatedView = StoryDetailListView(context)
        mostReadView = StoryDetailListView(context)
        val column = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            // The list order is the on-screen order; the most-read heading is an unnamed TextView
            // between the two lists.
            listOf(headerView, titleView, metaView, adviceView, bodyView, paywallView, relatedView,
                TextView(context).apply { setText(R.string.story_most_read) }, mostReadView).forEach { addView(it) }
        }
        // A NestedScrollView holds only one direct child, hence the single column.
        return NestedScrollView(context).apply { addView(column) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Clicks in both lists reach onItemClick.
        relatedView.setListener(this)
        mostReadView.setListener(this)
        viewModel.storyState.observe(viewLifecycleOwner) { showStory(it) }
        viewModel.itemsState.observe(viewLifecycleOwner) { mostReadView.bindItems(storyId, it.storyList) }
        // A state with no advice leaves the header as it is.
        adviceViewModel.getState().observe(viewLifecycleOwner) { state -> state.advice?.let { headerView.setAdvice(it) } }
        // Both loads restart whenever the view is recreated.
        viewModel.loadStory(storyId)
        viewModel.loadItems()
    }

    /**
     * Nothing is re-rendered when there is no state yet or the state has no story, so an
     * error-only state does not show its toast twice.
     */
    override fun onResume() {
        super.onResume()
        // Back from the login, the story shows itself again for the current session.
        viewModel.storyState.value?.takeIf { it.story != null }?.let { showStory(it) }
    }

    private fun showStory(state: StoryDetailLiveData) {
        // An error does not stop rendering: a state with both an error and a story shows the toast
        // and then the story.
        if (state.error.isNotEmpty()) {
            Toast.makeText(requireContext(), state.error, Toast.LENGTH_SHORT).show()
        }
        // A missing story, or one that is not a StoryItemModel, returns here and leaves the views
        // as they were.
        val story = state.story as? StoryItemModel ?: return
        headerView.setStory(story)
        titleView.text = story.buildHeadline(true, true)
        // Authors and date are joined by a single space.
        metaView.text = story.getAuthorNames() + " " + story.formatPublicationDate()
        adviceView.visibility = if (story.isInstrumentAdvice) View.VISIBLE else View.GONE
        // An advice story needs at least one instrument: the first one's id drives the advice
        // load, which repeats on each render.
        if (story.isInstrumentAdvice) {
            adviceView.setAdvice(story)
            adviceViewModel.loadAdvice(story.instruments[0].getId())
        }
        // A story for subscribers shows only its lead until the user is logged in.
        val locked = story.isLockedForUser
        // The full text is HTML, parsed in compact mode; the lead is set as plain text.
        bodyView.text = if (locked) story.lead else Html.fromHtml(story.description, Html.FROM_HTML_MODE_COMPACT)
        if (locked) {
            // Its buttons open the login and the offer screens.
            paywallView.setTextArticle(story)
            paywallView.bindPaywall(story.path, story.label.getSlug(), story.section.getSlug(), story.publicationMillisOrZero, story.absoluteUrl)
            // The same price string is used for every story.
            paywallView.setPrice(getString(R.string.price_privilege_month))
            paywallView.setActivityFragment(requireActivity())
        }
        // Visibility is set in both cases, so an unlocked story hides a paywall bound by an
        // earlier render.
        paywallView.visibility = if (locked) View.VISIBLE else View.GONE
        relatedView.bindItems(story.id, story.relatedStories)
        // The audience page view of the story, which the activity pauses, flushes and closes.
        (activity as? StoryDetailActivity)?.takeIf { it.presenter == null && isWelredorTrackingAllowed() }?.presenter = trackStoryPage(story)
        // Runs onCreateOptionsMenu again so the bookmark item reflects the current login and
        // bookmark state.
        activity?.invalidateOptionsMenu()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Bookmarks belong to an account: without a logged-in profile there is nothing to toggle.
        if (UserSession.getProfile()?.isLoggedIn == true) {
            // The id is keyed as its decimal string, the same key used in onOptionsItemSelected.
            val bookmarked = BookmarkService.getInstance().isBookmarked(storyId.toString())
            menu.add(Menu.NONE, MENU_BOOKMARK, Menu.NONE,
                if (bookmarked) R.string.story_bookmark_remove else R.string.story_bookmark_add)
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId != MENU_BOOKMARK) {
            return super.onOptionsItemSelected(item)
        }
        // The bookmark state is read again at click time rather than taken from the item's title.
        if (BookmarkService.getInstance().isBookmarked(storyId.toString())) {
            viewModel.removeBookmark(storyId.toString())
        } else {
            // toInt keeps only the low 32 bits, so only ids within Int range reach BookmarkBody
            // unchanged.
            viewModel.addBookmark(BookmarkBody(storyId.toInt()))
        }
        // Returning true marks the selection as handled.
        return true
    }

    /**
     * Items other than StoryItemModel are ignored.
     */
    override fun onItemClick(item: StreamItem) {
        (item as? StoryItemModel)?.let { StoryDetailActivity.start(requireContext(), it.id) }
    }

    companion object {
        private const val ARG_STORY_ID = "arg_story_id"
        /**
         * Item id of the bookmark entry, checked in onOptionsItemSelected.
         */
        private const val MENU_BOOKMARK = 1

        fun newInstance(storyId: Long): StoryDetailFragment =
            StoryDetailFragment().apply { arguments = Bundle().apply { putLong(ARG_STORY_ID, storyId) } }
    }
}
