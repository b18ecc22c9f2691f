/*
 * Gives typed access to the child views of a scrolling quotation-analysis layout: seven custom
 * views, one included sub-layout and the NestedScrollView root. The static bind method looks up
 * each child under a given root view in a fixed order. It turns the included child into a
 * QuadLayoutBinding, and only then casts the root and builds the instance. If any lookup finds
 * nothing, bind throws an exception naming the resource of the first id that failed. The
 * constructor only stores its arguments, so code that calls it directly must supply every view
 * itself.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrenia.android.app.common.graphic.ui.view.GraphicWithButtonHeaderView;
import com.welrenia.android.quotation.ui.view.ConsensusView;
import com.welrenia.android.quotation.ui.view.FinancialInformationView;
import com.welrenia.android.quotation.ui.view.HistoricalDataView;
import com.welrenia.android.quotation.ui.view.InvestmentView;
import com.welrenia.android.quotation.ui.view.TechnicalAnalyseTradingView;
import com.welrenia.android.quotation.ui.view.ValueInformationView;

public final class QuotationAnalysisBinding implements ViewBinding {
    @NonNull
    public final NestedScrollView rootView;

    /**
     * Holds the binding built from the included child view, not the view itself, so the included
     * layout's own views are reached through this object.
     */
    @NonNull
    public final QuadLayoutBinding includedBinding;

    @NonNull
    public final TechnicalAnalyseTradingView technicalView;

    @NonNull
    public final ConsensusView consensusView;

    @NonNull
    public final FinancialInformationView financialView;

    @NonNull
    public final GraphicWithButtonHeaderView graphicView;

    @NonNull
    public final HistoricalDataView historicalView;

    @NonNull
    public final ValueInformationView valueView;

    @NonNull
    public final InvestmentView investmentView;

    /**
     * Takes includedBinding last although the field is declared second; bind relies on this
     * positional order, so change both together.
     */
    public QuotationAnalysisBinding(@NonNull final NestedScrollView rootView, @NonNull final TechnicalAnalyseTradingView technicalView,
            @NonNull final ConsensusView consensusView, @NonNull final FinancialInformationView financialView,
            @NonNull final GraphicWithButtonHeaderView graphicView, @NonNull final HistoricalDataView historicalView,
            @NonNull final ValueInformationView valueView, @NonNull final InvestmentView investmentView,
            @NonNull final QuadLayoutBinding includedBinding) {
        this.rootView = rootView;
        this.includedBinding = includedBinding;
        this.technicalView = technicalView;
        this.consensusView = consensusView;
        this.financialView = financialView;
        this.graphicView = graphicView;
        this.historicalView = historicalView;
        this.valueView = valueView;
        this.investmentView = investmentView;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static QuotationAnalysisBinding bind(@NonNull View rootView) {
        // Each lookup stores its id first so that a missing view can be reported by resource name.
        int id;
        // Each failed lookup breaks out of this block, skipping the return and landing on the
        // throw with id still set to the failing id.
        missingId: {
            id = 2131296406;
            // The generic lookup casts its result at this assignment, so a view of the wrong type
            // under this id throws ClassCastException instead of the missing-view error.
            TechnicalAnalyseTradingView technicalView = ViewBindings.findChildViewById(rootView, id);
            if (technicalView == null) {
                break missingId;
            }

            id = 2131296632;
            ConsensusView consensusView = ViewBindings.findChildViewById(rootView, id);
            if (consensusView == null) {
                break missingId;
            }

            id = 2131296800;
            FinancialInformationView financialView = ViewBindings.findChildViewById(rootView, id);
            if (financialView == null) {
                break missingId;
            }

            id = 2131296844;
            GraphicWithButtonHeaderView graphicView = ViewBindings.findChildViewById(rootView, id);
            if (graphicView == null) {
                break missingId;
            }

            id = 2131296873;
            HistoricalDataView historicalView = ViewBindings.findChildViewById(rootView, id);
            if (historicalView == null) {
                break missingId;
            }

            id = 2131296961;
            ValueInformationView valueView = ViewBindings.findChildViewById(rootView, id);
            if (valueView == null) {
                break missingId;
            }

            id = 2131296967;
            InvestmentView investmentView = ViewBindings.findChildViewById(rootView, id);
            if (investmentView == null) {
                break missingId;
            }

            id = 2131297917;
            View includedItem = ViewBindings.findChildViewById(rootView, id);
            if (includedItem == null) {
                break missingId;
            }
            QuadLayoutBinding includedBinding = QuadLayoutBinding.bind(includedItem);

            // The root is cast only after all lookups succeed; a root that is not a
            // NestedScrollView throws ClassCastException here.
            return new QuotationAnalysisBinding((NestedScrollView) rootView, technicalView, consensusView,
                    financialView, graphicView, historicalView, valueView, investmentView, includedBinding);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Failure surfaces as an unchecked NullPointerException, so it propagates to whoever bound
        // the layout unless caught.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
