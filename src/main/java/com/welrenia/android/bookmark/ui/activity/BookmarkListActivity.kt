/*
 * Shows the saved-bookmarks screen: a paginated RecyclerView fed by BookmarkListViewModel's
 * LiveData, with an empty-state header and a delete menu action. setupViews, called from onCreate,
 * builds the toolbar, list, decorations, scroll listener and state-view clicks. onResume requests
 * bookmarks when the profile reports a reachable network and re-attaches one observer. renderState
 * maps Loading, Success and Failure onto the progress bar, adapter contents and setEmptyState,
 * which toggles the header and the delete menu item.
 */
package com.welrenia.android.bookmark.ui.activity

import com.welrenia.android.article.ui.listener.PaginationScrollListener
import androidx.core.content.ContextCompat as ColorCompat
import app.bookmarkservice.BookmarkService
import app.analytics2.AnalyticsTracker
import app.analytics2.triggerConnexion
import app.bookmark.di.BookmarkListBaseActivity
import app.bookmark.ui.BookmarkListViewModel
import app.market.tabs.BaseStreamAdapter
import app.stream6.BookmarkStreamAdapter
import app.stream7.BookmarkStreamItem
import app.ui.binding.ListScreenBinding
import app.ui3.hide
import app.ui3.show
import app.util.StreamIntents
import app.util.UserSession
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.welrenia.android.R
import com.welrenia.android.app.common.model.StreamItem
import com.welrenia.android.user.ui.activity.SubscriptionActivity
import com.welrenia.android.user.user_token.ui.login.LoginActivity
import livedata.Failure
import livedata.Loading
import livedata.Resource
import livedata.Success
import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration as LoadStateAdapter

class BookmarkListActivity : BookmarkListBaseActivity(), BaseStreamAdapter.ItemClickListener {

    /**
     * Inflated on first access without synchronization; it is only touched from lifecycle
     * callbacks and listeners on the main thread.
     */
    private val binding: ListScreenBinding by lazy(mode = LazyThreadSafetyMode.NONE) {
        ListScreenBinding.inflate(layoutInflater)
    }

    private val viewModel: BookmarkListViewModel by viewModels()
    private val adapter: BookmarkStreamAdapter by lazy {
        BookmarkStreamAdapter(
            context = this,
            clickListener = this
        )
    }

    /**
     * Assigned in setupViews; renderState reads isLoading on it, which works because observation
     * starts in onResume, after onCreate has run setupViews.
     */
    private lateinit var scrollListener: PaginationScrollListener

    private val decoration by lazy { LoadStateAdapter(adapter) }

    private var currentPage =0

    /**
     * Kept so setEmptyState can show or hide the delete item; while null (before
     * onCreateOptionsMenu), setEmptyState changes only the header.
     */
    private var optionsMenu: Menu? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupViews()
    }
    companion object {
        fun createIntent(context: Context): Intent = Intent(context, BookmarkListActivity::class.java)
    }
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.bookmark_list_menu, menu)
        optionsMenu = menu
        return true
    }

    private fun setupViews() {
        binding.titleText.setText(R.string.mes_actualites)
        binding.toolbar.setNavigationIcon(R.drawable.ic_toolbar_back)
        setSupportActionBar(binding.toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.adapter = adapter

        val verticalLayoutManager = LinearLayoutManager(this);
        binding.recyclerView.layoutManager = verticalLayoutManager
        binding.recyclerView.addItemDecoration(decoration)
        // Add Divider.
        val divider = DividerItemDecoration(binding.recyclerView.context, DividerItemDecoration.VERTICAL)
        // getDrawable can return null, in which case the divider keeps its default drawable.
        val drawable = ColorCompat.getDrawable(binding.recyclerView.context, R.drawable.line_divider)
        if (drawable != null) {
            divider.setDrawable(drawable)
        }
        binding.recyclerView.addItemDecoration(divider)

        scrollListener = object : PaginationScrollListener(verticalLayoutManager) {
            // Setting isLoading stops further load requests until renderState clears it on Success
            // or Failure.
            override fun onLoadMore() {
                isLoading = true
                currentPage++
                viewModel.loadBookmarks()
            }
        }

        binding.recyclerView.addOnScrollListener(scrollListener)

        // Logs the click to analytics, then opens the subscription screen with a fade transition.
        binding.stateView.primaryText.setOnClickListener {
            AnalyticsTracker.getInstance()?.trackClick(
                "articles_sauvegardes_espace_plus_je_mabonne",
                 13,
                "espace_plus",
                "articles_sauvegardes_espace_plus"
            )
            startActivity(SubscriptionActivity.createIntent(this))
                overridePendingTransition(R.anim.anim_fade_in, android.R.anim.fade_out)
        }
        // Reports a connection trigger for the same screen, then opens login.
        binding.stateView.contentFrame.setOnClickListener {
            triggerConnexion("articles_sauvegardes_espace_plus")
            startActivity(LoginActivity.createIntent(this))
        }

        // With a reachable network the login frame is hidden for the rest of this activity's life.
        if(UserSession.getProfile()?.isNetworkReachable() == true){
            binding.stateView.contentFrame.visibility = View.GONE
        }
        binding.stateView.actionButton.text = getString(
            R.string.lockedText,
            getString(R.string.myBookmark)
        )

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when(item.itemId) {
            android.R.id.home -> {
                finish()
                overridePendingTransition(android.R.anim.fade_in, R.anim.anim_slide_out_right)
                return true
            }
            R.id.delete -> {
                resetBookmarks()
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.getInstance()?.trackScreen("articles_sauvegardes", 21, "", "")

        // Only a reachable network triggers a load; offline, the button row is shown and the
        // observer below still receives whatever value the LiveData already holds.
        if(UserSession.getProfile()?.isNetworkReachable() == true){
            binding.stateView.buttonRow.hide()
            viewModel.loadBookmarks()
        } else {
            binding.stateView.buttonRow.show()
        }
        // Each resume observes again, so the observer of the previous resume is removed first.
        viewModel.getBookmarks().removeObservers(this)
        viewModel.getBookmarks().observe(this, Observer {
            // Throws if the LiveData ever emits null.
            renderState(it!!)
        })
    }
    private fun resetBookmarks() {
        // Refreshes the view model, clears the shared bookmark service, empties the adapter and
        // shows the empty state, in that order, so the screen is empty even before a new result
        // arrives.
        viewModel.refresh(); BookmarkService.getInstance().clear();adapter.replaceItems(emptyList()); setEmptyState(true)
    }

    override fun onItemClick(item: StreamItem) {
        StreamIntents.intentFor(this, item)?.let { startActivity(it) }
    }

    private fun renderState(result: Resource<List<BookmarkStreamItem>>) {
        when {
            result is Loading -> {
                setEmptyState(false)
                binding.progressBar.show()
            }
            result is Success -> {
                binding.progressBar.hide()
                scrollListener.isLoading = false
                result.data?.let { content ->
                    val diff = content.size - adapter.itemCount
                    if (content.isEmpty()) setEmptyState(true) else {
                        setEmptyState(false)
                        // Appending assumes the first adapter.itemCount entries of content are the
                        // ones already shown; an empty adapter always gets a full replace.
                        if (adapter.itemCount > 0 && diff > 0) {
                            adapter.appendItems(content.subList(content.size - diff, content.size))
                        } else {
                            adapter.replaceItems(content)
                        }
                    }
                }
            }
            // A failure shows the empty header and hides delete even when items are already
            // listed, and reopens pagination so scrolling can retry.
            result is Failure -> {
                Toast.makeText(this, getString(R.string.error_network_connex), Toast.LENGTH_SHORT).show()
                setEmptyState(true)
                binding.progressBar.hide()
                scrollListener.isLoading = false
            }
        }
    }

    private fun setEmptyState(isEmpty:Boolean) {
        val emptyLayout = binding.header
        // Looked up on each call because the menu may be created after the first render.
        val deleteItem = optionsMenu?.findItem(R.id.delete)
        when {
            isEmpty -> {
                emptyLayout.show()
                deleteItem?.isVisible = false
            }
            else -> {
                emptyLayout.hide()
                deleteItem?.isVisible = true
            }
        }
    }
}
