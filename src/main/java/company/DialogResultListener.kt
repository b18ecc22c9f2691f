package company

/**
 * One company event as shown in the company sheet: its date (epoch millis), then its name.
 */
data class DialogResultListener(val date: Long?, val name: String?)
