/*
 * Routes a kiosk tab's viewer callbacks to its fragment. Only link clicks and ready view models
 * act, both through the fragment's context and startActivity. Selection, page and dismiss events
 * are ignored.
 */
package app.catalogue

import androidx.fragment.app.Fragment
import app.carousel.CarouselViewModel
import app.issue.ui.IssueCardView
import app.purchase.IssuePresenter
import com.welrenia.android.paper.ui.activity.PurchaseIssueActivity
import welsanex.WelsaNex

/**
 * What the kiosk tabs do with a card: an issue the user may read opens (or downloads); any other
 * goes to its purchase screen.
 */
class IssueClickListener(private val fragment: Fragment) : WelsaNex.ViewerListener {

    override fun onSelectionChanged(viewModel: CarouselViewModel, presenter: IssuePresenter) {}

    /**
     * Unlike a link click, this opens the purchase screen without checking purchased.
     */
    override fun onViewModelReady(viewModel: CarouselViewModel) {
        fragment.startActivity(PurchaseIssueActivity.createIntent(fragment.requireContext(), viewModel))
    }

    override fun onLinkClicked(viewModel: CarouselViewModel, cardView: IssueCardView) {
        // purchased reads Issue.hasright() through the view model.
        if (viewModel.purchased) {
            cardView.openIssue()
        } else {
            fragment.startActivity(PurchaseIssueActivity.createIntent(fragment.requireContext(), viewModel))
        }
    }

    override fun onPageChanged(index: Int) {}

    override fun onDismissed() {}
}
