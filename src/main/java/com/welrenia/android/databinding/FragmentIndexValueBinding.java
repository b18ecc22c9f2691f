package com.welrenia.android.databinding;

import android.view.View;
import androidx.annotation.NonNull;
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

/**
 * View binding for R.layout.fragment_index_value.
 */
public final class FragmentIndexValueBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TechnicalAnalyseTradingView analyse;

  @NonNull
  public final ConsensusView consensus;

  @NonNull
  public final GraphicWithButtonHeaderView graphic;

  @NonNull
  public final HistoricalDataView history;

  @NonNull
  public final IndicatorView indicator;

  @NonNull
  public final InformationView information;

  private FragmentIndexValueBinding(@NonNull NestedScrollView rootView, @NonNull TechnicalAnalyseTradingView analyse, @NonNull ConsensusView consensus, @NonNull GraphicWithButtonHeaderView graphic, @NonNull HistoricalDataView history, @NonNull IndicatorView indicator, @NonNull InformationView information) {
    this.rootView = rootView;
    this.analyse = analyse;
    this.consensus = consensus;
    this.graphic = graphic;
    this.history = history;
    this.indicator = indicator;
    this.information = information;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * The first view missing from the tree is named in the NullPointerException.
   */
  @NonNull
  public static FragmentIndexValueBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.analyseTradingView;
      TechnicalAnalyseTradingView analyse = ViewBindings.findChildViewById(rootView, id);
      if (analyse == null) {
        break missingId;
      }

      id = R.id.consensusView;
      ConsensusView consensus = ViewBindings.findChildViewById(rootView, id);
      if (consensus == null) {
        break missingId;
      }

      id = R.id.graphicWithButtonHeaderView;
      GraphicWithButtonHeaderView graphic = ViewBindings.findChildViewById(rootView, id);
      if (graphic == null) {
        break missingId;
      }

      id = R.id.historicalDataView;
      HistoricalDataView history = ViewBindings.findChildViewById(rootView, id);
      if (history == null) {
        break missingId;
      }

      id = R.id.indicatorView;
      IndicatorView indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.informationView;
      InformationView information = ViewBindings.findChildViewById(rootView, id);
      if (information == null) {
        break missingId;
      }

      return new FragmentIndexValueBinding((NestedScrollView) rootView, analyse, consensus, graphic, history, indicator, information);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
