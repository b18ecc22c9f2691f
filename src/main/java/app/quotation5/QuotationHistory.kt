package app.quotation5

import java.util.Calendar

/**
 * QuotationHistory
 *
 * Contient les variations à une date donnée
 */
data class QuotationHistory(val variation: Double, val opening: Double, val max: Double, val min: Double,
                            val closing: Double, val volume: Long, val date: Calendar)
