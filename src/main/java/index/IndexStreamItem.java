/*
 * Getters an adapter reads for an index row. The variation is a boxed Double, so it can be null.
 */
package index;

import com.welrenia.android.app.common.model.StreamItem;

/**
 * An index row of a market list: its label, change in % and exchange (MIC) code.
 */
public interface IndexStreamItem extends StreamItem {

    String getLabel();

    Double getVariation();

    String getExchangeCode();
}
