package quotation

import app.quotation.PairedLists
import app.quotation.QuotationGroup
import app.quotation.QuotationItem
import app.quotation.Sizes
import com.welrenia.android.quotation.model.Currency
import com.welrenia.android.quotation.model.QuotationIdentifierEntity
import quotationdetail.FinancialSummary
import quotationinfo.InformationSummary
import quotationinfo.TechnicalAnalysisSummary
import quotationinfo.VariationSummary

/**
 * Everything the detail screen of one listing shows; a section missing from the source is null.
 */
class ValueDetails(
    val quotationIdentifier: QuotationIdentifierEntity?,
    val name: String?,
    val currency: Currency?,
    val quotation: QuotationItem?,
    val information: InformationSummary?,
    val saleAndPurchase: PairedLists?,
    val variation: VariationSummary?,
    val financialInformation: FinancialSummary?,
    val consensus: Sizes?,
    val technicalAnalysis: TechnicalAnalysisSummary?,
    val company: QuotationGroup?
)
