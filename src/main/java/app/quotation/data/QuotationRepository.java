package app.quotation.data;

import com.welrenia.android.quotation.model.QuotationIdentifierEntity;
import com.welrenia.android.quotation.model.ValueFull;
import com.welrenia.android.quotation.model.ValueShort;

import io.reactivex.z_2;

import java.util.List;

/**
 * Source of quotation values as reactive streams: short values come in batches for a list of
 * identifiers, full values one at a time.
 */
public interface QuotationRepository {

    z_2<List<ValueShort>> fetchShortValues(List<QuotationIdentifierEntity> identifiers);

    z_2<List<ValueShort>> fetchShortValuesLive(List<QuotationIdentifierEntity> identifiers);

    z_2<ValueFull> fetchFullValueLive(String market, String sub, String n);

    z_2<ValueFull> fetchFullValue(String market, String sub, String n);

}
