package com.welrenia.android.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.ui.binding.QuadLayoutBinding;
import com.welrenia.android.R;
import com.welrenia.android.app.common.graphic.ui.view.GraphicWithButtonHeaderView;
import com.welrenia.android.quotation.ui.view.ConsensusView;
import com.welrenia.android.quotation.ui.view.FinancialInformationView;
import com.welrenia.android.quotation.ui.view.HistoricalDataView;
import com.welrenia.android.quotation.ui.view.InvestmentView;
import com.welrenia.android.quotation.ui.view.TechnicalAnalyseTradingView;
import com.welrenia.android.quotation.ui.view.ValueInformationView;

/**
 * View binding for R.layout.fragment_value_item. includedBinding holds the wallet, alert and watchlist buttons.
 */
public final class FragmentValueItemBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TechnicalAnalyseTradingView analyse;

  @NonNull
  public final ConsensusView consensus;

  @NonNull
  public final FinancialInformationView financialInfo;

  @NonNull
  public final GraphicWithButtonHeaderView graphic;

  @NonNull
  public final HistoricalDataView history;

  @NonNull
  public final QuadLayoutBinding includedBinding;

  @NonNull
  public final ValueInformationView information;

  @NonNull
  public final InvestmentView investment;

  private FragmentValueItemBinding(@NonNull NestedScrollView rootView, @NonNull TechnicalAnalyseTradingView analyse, @NonNull ConsensusView consensus, @NonNull FinancialInformationView financialInfo, @NonNull GraphicWithButtonHeaderView graphic, @NonNull HistoricalDataView history, @NonNull QuadLayoutBinding includedBinding, @NonNull ValueInformationView information, @NonNull InvestmentView investment) {
    this.rootView = rootView;
    this.analyse = analyse;
    this.consensus = consensus;
    this.financialInfo = financialInfo;
    this.graphic = graphic;
    this.history = history;
    this.includedBinding = includedBinding;
    this.information = information;
    this.investment = investment;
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
  public static FragmentValueItemBinding bind(@NonNull View rootView) {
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

      id = R.id.financialInformationView;
      FinancialInformationView financialInfo = ViewBindings.findChildViewById(rootView, id);
      if (financialInfo == null) {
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

      id = R.id.walletAlertButtons;
      View includedBindingView = ViewBindings.findChildViewById(rootView, id);
      if (includedBindingView == null) {
        break missingId;
      }
      QuadLayoutBinding includedBinding = QuadLayoutBinding.bind(includedBindingView);

      id = R.id.informationView;
      ValueInformationView information = ViewBindings.findChildViewById(rootView, id);
      if (information == null) {
        break missingId;
      }

      id = R.id.investmentView;
      InvestmentView investment = ViewBindings.findChildViewById(rootView, id);
      if (investment == null) {
        break missingId;
      }

      return new FragmentValueItemBinding((NestedScrollView) rootView, analyse, consensus, financialInfo, graphic, history, includedBinding, information, investment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
