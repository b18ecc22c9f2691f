/*
 * Contract for a paged view of CarouselViewModel items. It accepts a current page index, a
 * readable flag, one model or a list, and a listener for selection, readiness, link, page and
 * dismiss events.
 */
package welsanex;

import app.carousel.CarouselViewModel;
import app.issue.ui.IssueCardView;
import app.purchase.IssuePresenter;

import java.util.List;

public interface WelsaNex {

    void setPage(int index);

    void setListener(ViewerListener listener);

    void setReadable(boolean readable);

    void setViewModel(CarouselViewModel viewModel);

    void setViewModelList(List<CarouselViewModel> viewModels);

    /**
     * Callbacks reported back by the view; onPageChanged gives the new page index.
     */
    interface ViewerListener {

        void onSelectionChanged(CarouselViewModel viewModel, IssuePresenter presenter);

        void onViewModelReady(CarouselViewModel viewModel);

        void onLinkClicked(CarouselViewModel viewModel, IssueCardView cardView);

        void onPageChanged(int index);

        void onDismissed();
    }
}
