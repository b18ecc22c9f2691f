/*
 * Builds the user's tab in code as a one-column list fed by a presenter. onViewCreated only
 * creates the presenter and attaches this view; onResume asks it to load, so the list is read
 * again each time the tab returns to the foreground. Answers arrive through showIssues and
 * showError, each mapped to the same card models as the catalogue tab.
 */
package app.catalogue

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.carousel.CarouselRecyclerAdapter
import app.issues.ContentIssueRepository
import app.issues2.IssueListPresenter
import app.carousel.CarouselViewModel
import app.prefs.IssueDownloadManager
import com.welrenia.android.paper.model.Issue
import schedulers.RxSchedulerProvider

/**
 * Kiosk tab of the user's issues: those kept in the issue store (the ones downloaded), newest
 * first.
 */
class IssueListFragment : Fragment(), IssueListPresenter.IssueListView {

    private lateinit var presenter: IssueListPresenter
    private lateinit var adapter: CarouselRecyclerAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Same click handling as the grid tab, with the adapter's flag set to false.
        adapter = CarouselRecyclerAdapter(IssueClickListener(this), false)
        return RecyclerView(requireContext()).also { list ->
            list.layoutManager = LinearLayoutManager(requireContext())
            list.adapter = adapter
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The presenter reads the issue store through both helpers, each built on the fragment's
        // context.
        presenter = IssueListPresenter(RxSchedulerProvider(), ContentIssueRepository(requireContext()), IssueDownloadManager(requireContext()))
        presenter.setView(this)
    }

    override fun onResume() {
        super.onResume()
        presenter.loadIssues()
    }

    override fun onDestroyView() {
        // The view is detached and the work disposed before super, while this fragment's view
        // still exists.
        presenter.setView(null)
        presenter.disposeAll()
        super.onDestroyView()
    }

    override fun showIssues(issues: List<Issue>) {
        adapter.submitItems(issues.map(::CarouselViewModel))
    }

    override fun showError(messageResId: Int) {
        Toast.makeText(requireContext(), messageResId, Toast.LENGTH_LONG).show()
    }

    companion object {
        @JvmStatic
        fun newInstance() = IssueListFragment()
    }
}
