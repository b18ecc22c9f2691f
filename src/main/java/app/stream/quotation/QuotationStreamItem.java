/*
 * Extends the stream item contract so that implementations also yield a quotation identifier.
 */
package app.stream.quotation;

import com.welrenia.android.app.common.model.StreamItem;
import com.welrenia.android.quotation.model.QuotationIdentifierEntity;

public interface QuotationStreamItem extends StreamItem {
    QuotationIdentifierEntity getQuotationIdentifier();
}
