/*
 * Top-level helpers that each send one fixed click or navigation event through the
 * AnalyticsTracker singleton. Because of the !!, every call throws if getInstance returns null.
 * The numeric second argument and the labels are passed as literals.
 */
package app.analytics2

fun triggerAccueilEspacePlus() {
    val tracker = AnalyticsTracker.getInstance()!!
    tracker.trackClick("accueil_espace_plus_je_mabonne", 13, "espace_plus", "accueil_espace_plus")
}

fun triggerJournalIssue(journalName: String?) {
    val tracker = AnalyticsTracker.getInstance()!!
    // A null journalName yields journal_numero_ with nothing appended.
    tracker.trackNavigation("journal_numero_${journalName.orEmpty()}", 14, "services", "services_abonnes")
}

fun triggerConnexion(chap2: String) {
    val tracker = AnalyticsTracker.getInstance()!!
    // chap2 is both the prefix of the event name and the last argument.
    tracker.trackClick("${chap2}_connexion", 14, "authentification", chap2)
}

fun triggerHeader() {
    val tracker = AnalyticsTracker.getInstance()!!
    tracker.trackClick("header_je_mabonne", 13, "header", "")
}

fun triggerInvestirEspacePlus() {
    val tracker = AnalyticsTracker.getInstance()!!
    tracker.trackClick("investir_10_espace_plus_je_mabonne", 13, "espace_plus", "investir_10_espace_plus")
}

fun triggerContactUs() {
    val tracker = AnalyticsTracker.getInstance()!!
    tracker.trackClick("articles_dossier_nous_contacter", 14, "authentification", "articles_dossier")
}
