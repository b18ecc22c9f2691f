/*
 * Shows a collapsible list of the folder's articles, sharing ArticleFolderViewModel with the host
 * activity through requireActivity(). The list comes from the view model's articles. The
 * fragment's view stays hidden until a successful load and hides again on failure. Tapping the
 * header toggles expanded, and picking an article collapses the list and sets the selected id,
 * which the activity observes to swap the detail fragment. The view model's flagState, which the
 * activity sets when scrolling reaches the top, also drives expanded.
 */
package com.welrenia.android.article.ui.fragment

import adapter.ArticleAdapter
import app.analytics2.AnalyticsTracker
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.welrenia.android.R
import com.welrenia.android.article.ui.activity.FolderActivity
import app.folder.ArticleFolderViewModel
import com.welrenia.android.databinding.FragmentFolderSummaryBinding
import app.ui3.hide
import app.ui3.show
import folder.view.FolderArticleItemView
import article.data.ArticleRepository
import livedata.Failure
import livedata.Loading
import livedata.Resource
import livedata.Success
import app.article3.ArticleListUseCase
import app.binding.viewBinding

class FolderSummaryFragment : Fragment(R.layout.fragment_folder_summary) {

    private val binding: FragmentFolderSummaryBinding by viewBinding(FragmentFolderSummaryBinding::bind)

    /**
     * Scoped to the activity rather than the fragment, so this is the same instance FolderActivity
     * loads and selects through.
     */
    private val viewModel: ArticleFolderViewModel by lazy {
        ViewModelProvider(requireActivity(),
            ArticleFolderViewModel.ArticleFolderViewModelFactory(
                ArticleListUseCase(ArticleRepository.getInstance())
            )
        ).get(ArticleFolderViewModel::class.java)
    }

    private val articleAdapter: ArticleAdapter = ArticleAdapter()

    /**
     * Read by updateListVisibility; it is not saved, so the list starts collapsed.
     */
    var expanded: Boolean = false

    private fun setupList() {
        val rv = binding.list
        rv.layoutManager = LinearLayoutManager(rv.context)
        rv.adapter = articleAdapter
        val dividerItemDecoration = DividerItemDecoration(rv.context, DividerItemDecoration.VERTICAL)
        ContextCompat.getDrawable(rv.context, R.drawable.divider)?.let {
            dividerItemDecoration.setDrawable(it)
        }
        rv.addItemDecoration(dividerItemDecoration)
        binding.container.setOnClickListener {
            onToggleClicked(it)
        }

        articleAdapter.setListener(object: ArticleAdapter.Listener{
            override fun onArticleClick(articleId: String) {
                expanded = false
                updateListVisibility()
                viewModel.setSelectedArticleId(articleId)
            }
        })
        // The whole view stays hidden until handleArticles receives a successful result.
        view?.hide()
    }

    private fun onToggleClicked(v: View) {
        expanded = !expanded
        updateListVisibility()
        if(expanded) {
            (activity as FolderActivity).run {
                if (isSurvey2) {
                    AnalyticsTracker.instance!!.track("clic_sommaire_haut", 22, "enquete", "")
                } else {
                    AnalyticsTracker.instance!!.track("clic_sommaire_haut", 19, "dossier", "")
                }
            }
        }
    }

    private fun handleArticles(resource : Resource<List<FolderArticleItemView>>) {
        when(resource) {
            is Loading -> {}
            is Success -> {
                articleAdapter.submitList(resource.data)
                // Re-applies the current selection after the new list is submitted.
                articleAdapter.setSelectedId(viewModel.selectedArticleId.value)
                view?.show()
                updateListVisibility()
            }
            is Failure -> {
                articleAdapter.submitList(null)
                view?.hide()
            }
        }
    }

    /**
     * The public expanded property already has a JVM setter named setExpanded(Boolean), so this
     * function needs another JVM name to avoid a signature clash.
     */
    @JvmName("applyExpanded")
    private fun setExpanded(value: Boolean) {
        expanded = value
        updateListVisibility()
    }

    /**
     * The arrow image is turned 180 degrees when the list is open and back to 0 when it is closed.
     */
    fun updateListVisibility() {
        if(expanded) {
            binding.list.show()
            binding.separation.show()
            binding.image.rotation = 180f
        } else {
            binding.list.hide()
            binding.separation.hide()
            binding.image.rotation = 0f
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupList()

        viewModel.articles.observe(viewLifecycleOwner) {
            handleArticles(it)
        }

        // FolderActivity.onScrolled sets this to false on reaching the top, which collapses the
        // list.
        viewModel.flagState.observe(viewLifecycleOwner) {
           setExpanded(it)
        }
    }
}
