/*
 * Collects the six quotation section views under a NestedScrollView root. bind resolves each one
 * by id in turn and builds the binding only when every one is present; otherwise it throws with
 * the first id it could not find. getRoot hands back the scroll view for use as the screen
 * content.
 */
package app.ui.binding;

import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrenia.android.R;
import com.welrenia.android.app.common.graphic.ui.view.GraphicWithButtonHeaderView;
import com.welrenia.android.quotation.ui.view.ConsensusView;
import com.welrenia.android.quotation.ui.view.HistoricalDataView;
import com.welrenia.android.quotation.ui.view.IndicatorView;
import com.welrenia.android.quotation.ui.view.InformationView;
import com.welrenia.android.quotation.ui.view.TechnicalAnalyseTradingView;

public final class QuotationBinding implements ViewBinding {
    public final NestedScrollView rootView;

    public final ConsensusView consensusView;

    public final GraphicWithButtonHeaderView graphicWithButtonHeaderView;

    public final HistoricalDataView historicalDataView;

    public final IndicatorView indicatorView;

    public final InformationView informationView;

    public final TechnicalAnalyseTradingView technicalAnalyseTradingView;

    /**
     * The constructor takes the technical analysis view second, following the lookup order in bind
     * rather than the order in which the fields are declared.
     */
    public QuotationBinding(NestedScrollView nestedScrollView, TechnicalAnalyseTradingView technicalAnalyseTradingView, ConsensusView consensusView, GraphicWithButtonHeaderView graphicWithButtonHeaderView, HistoricalDataView historicalDataView, IndicatorView indicatorView, InformationView informationView) {
        this.rootView = nestedScrollView;
        this.technicalAnalyseTradingView = technicalAnalyseTradingView;
        this.consensusView = consensusView;
        this.graphicWithButtonHeaderView = graphicWithButtonHeaderView;
        this.historicalDataView = historicalDataView;
        this.indicatorView = indicatorView;
        this.informationView = informationView;
    }

    /**
     * Lookup order is technical analysis, consensus, graphic header, historical data, indicator,
     * information. missingId is updated before each lookup, so at the throw it names the lookup
     * that failed.
     */
    public static QuotationBinding bind(View view) {
        // Id of the child currently being looked up, reported if it is missing
        int missingId = 2131296406;
        // This first lookup passes a literal id, and the same literal seeds missingId above, so a
        // missing technical analysis view is reported under it.
        TechnicalAnalyseTradingView technicalAnalyseTradingView = (TechnicalAnalyseTradingView) ViewBindings.findChildViewById(view, 2131296406);
        if (technicalAnalyseTradingView != null) {
            missingId = R.id.consensusView;
            ConsensusView consensusView = (ConsensusView) ViewBindings.findChildViewById(view, R.id.consensusView);
            if (consensusView != null) {
                missingId = R.id.graphicWithButtonHeaderView;
                GraphicWithButtonHeaderView graphicWithButtonHeaderView = (GraphicWithButtonHeaderView) ViewBindings.findChildViewById(view, R.id.graphicWithButtonHeaderView);
                if (graphicWithButtonHeaderView != null) {
                    missingId = R.id.historicalDataView;
                    HistoricalDataView historicalDataView = (HistoricalDataView) ViewBindings.findChildViewById(view, R.id.historicalDataView);
                    if (historicalDataView != null) {
                        missingId = R.id.indicatorView;
                        IndicatorView indicatorView = (IndicatorView) ViewBindings.findChildViewById(view, R.id.indicatorView);
                        if (indicatorView != null) {
                            missingId = R.id.informationView;
                            InformationView informationView = (InformationView) ViewBindings.findChildViewById(view, R.id.informationView);
                            if (informationView != null) {
                                // Casting the bound view to NestedScrollView means bind works only
                                // on a layout whose root is a scroll view; any other root throws
                                // ClassCastException.
                                return new QuotationBinding((NestedScrollView) view, technicalAnalyseTradingView, consensusView, graphicWithButtonHeaderView, historicalDataView, indicatorView, informationView);
                            }
                        }
                    }
                }
            }
        }
        // For example, when the indicator view is absent, missingId equals R.id.indicatorView, and
        // getResourceName turns it into the full resource name for the message. The exception is
        // an unchecked NullPointerException, so callers need not declare it.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public NestedScrollView getRoot() {
        return this.rootView;
    }
}
