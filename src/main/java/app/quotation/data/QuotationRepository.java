/*
 * Declares asynchronous quotation lookups as RxJava Singles: lists of short values for a batch of
 * identifiers, or one full value keyed by market, sub and n, each in a plain and a live variant.
 */
package app.quotation.data;

import com.welrenia.android.quotation.model.QuotationIdentifierEntity;
import com.welrenia.android.quotation.model.ValueFull;
import com.welrenia.android.quotation.model.ValueShort;

import io.reactivex.Single;

import java.util.List;

public interface QuotationRepository {

    Single<List<ValueShort>> fetchShortValues(List<QuotationIdentifierEntity> identifiers);

    Single<List<ValueShort>> fetchShortValuesLive(List<QuotationIdentifierEntity> identifiers);

    Single<ValueFull> fetchFullValueLive(String market, String sub, String n);

    Single<ValueFull> fetchFullValue(String market, String sub, String n);

}
