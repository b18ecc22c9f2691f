/*
 * Builds the catalogue tab in code and feeds it from a presenter. onCreateView creates the adapter
 * and a two-column grid, onViewCreated builds the presenter and starts one load, and the presenter
 * answers through showIssues or showError. Android runs onCreateView before onViewCreated, so the
 * adapter already exists when the first answer arrives. The load runs once per view, not on each
 * resume.
 */
package app.catalogue

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.carousel.CarouselRecyclerAdapter
import app.issues2.IssueSearchPresenter
import app.carousel.CarouselViewModel
import app.paper.PaperRepository
import app.util.SettingsPrefs
import com.welrenia.android.paper.model.Issue
import schedulers.RxSchedulerProvider
import java.io.File

/**
 * Kiosk tab "all issues": the catalogue of the kiosk, the latest issue large and the others in a
 * grid of covers.
 */
class IssueGridFragment : Fragment(), IssueSearchPresenter.IssueSearchView {

    private lateinit var presenter: IssueSearchPresenter
    private lateinit var adapter: CarouselRecyclerAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // IssueClickListener turns taps into opening or buying an issue. The true flag is what
        // sets this adapter apart from the list tab's.
        adapter = CarouselRecyclerAdapter(IssueClickListener(this), true)
        return RecyclerView(requireContext()).also { list ->
            list.layoutManager = GridLayoutManager(requireContext(), 2).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    // Position 0 spans both columns, so the first issue is shown large. With five
                    // issues, row one holds item 0, and rows two and three hold items 1 to 4 in
                    // pairs.
                    override fun getSpanSize(position: Int) = if (position == 0) 2 else 1
                }
            }
            list.adapter = adapter
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        presenter = IssueSearchPresenter(PaperRepository(File(requireContext().cacheDir, "paperCache")), RxSchedulerProvider())
        presenter.setView(this)
        // The catalogue answers for the device, or for the member once the kiosk knows one.
        presenter.loadIssues("", SettingsPrefs.getOrCreateDeviceUuid(requireContext()))
    }

    override fun onDestroyView() {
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
        fun newInstance() = IssueGridFragment()
    }
}
