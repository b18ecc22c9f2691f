package quotationdetail

/**
 * The financial figures of a company, with the label of the currency they are given in.
 */
class FinancialSummary(
    val currencyLabel: String?,
    val netAffair: Double?,
    val estimateResult: Double?,
    val resultPerAction: Double?,
    val per: Double?,
    val capitalisation: Double?,
    val previousDividend: Double?,
    val performance: Double?,
    val dividend: Double?
)
