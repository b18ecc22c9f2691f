/*
 * Holds one price alert as received and turns its raw codes into display labels for the
 * notification channels, product kind and expiration day.
 */
package alert.pulse

import app.util.DateUtils2

data class AlertPulseItemModel(
        val id: String,
        val createdAt: String,
        val updatedAt: String,
        val instrumentId: String,
        val instrumentPath: String,
        val notifications: List<String>,
        val webfgId: Int,
        val status: String,
        val expirationDate: String,
        val user: UserAlertPulseIM,
        val transactionId: String,
        val type: String,
        val threshold: ThresholdAlertPulseIM,
        val instrumentName: String) {

    fun isPerformance(): Boolean = type.contains("performance")

    /**
     * Joins one label per channel with commas, "push" giving Notification and any other value
     * E-mail; ["push","mail"] gives "Notification,E-mail" and an empty list gives an empty string.
     */
    fun getNotificationsLabel(): String {
        var label = ""

        for (notif in notifications) {

            if (label.isNotEmpty()) {
                label += ","
            }

            if (notif == "push") {
                label += "Notification"
            } else {
                label += "E-mail"
            }
        }

        return label
    }

    /**
     * Only the first ten characters are reformatted from yyyy-MM-dd to dd/MM/yyyy; a shorter
     * string makes substring throw.
     */
    fun formatExpirationDate(): String {
        return DateUtils2.stringDateToDate(expirationDate.substring(0, 10),
                "yyyy-MM-dd", "dd/MM/yyyy", null)
    }

    fun getProductLabel(): String = if (type.contains("performance")) "Variation" else "Cours"
}
