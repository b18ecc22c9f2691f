package app.quotation5

import java.util.Calendar

/**
 * QuotationCompanyEvent
 *
 * Contient les données d'un évènement de
 * l'entreprise pouvant faire variable l'action
 */
data class QuotationCompanyEvent(val date: Calendar, val name: String)
