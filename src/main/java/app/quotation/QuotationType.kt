/*
 * Constants in picker order, each returning its fixed French title unchanged through label().
 */
package app.quotation

/**
 * The stock lists that are asked for by SRD code rather than by index. label() is the title of the
 * entry in the list picker (strings label_all_list, label_gainer and label_loser).
 */
enum class QuotationType(private val label: String) {
    ALL_VALUE("Toutes"),
    SRD_CLASSIQUE("Hausses"),
    SRD_LONG_ONLY("Baisses");

    fun label(): String = label
}
