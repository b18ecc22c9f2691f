/*
 * Holds one set of estimate and fundamentals values as an immutable data class with no computed
 * members, so every field is read as constructed.
 */
package quote

/**
 * perAnneeEstimee, indice and lastPayDate are Strings rather than numbers, so no arithmetic
 * applies to them here.
 */
data class QuoteEstimateItem(
    val divAnneePrecedente: Double,
    val divAnneeCourante: Double,
    val perAnneeEstimee: String,
    val EPS_median_estimate_1: Double,
    val caAnneeCourante: Double,
    val nbActions: Int,
    val rdtNetAnneeCourante: Double,
    val opinionNegative: Double,
    val opinionNeutre: Double,
    val opinionPositive: Double,
    val currency: String,
    val result: Double,
    val resultEst: Double,
    val rdtNetAnneePrecedente: Double,
    val fondsPropres: Double,
    val endettementNet: Double,
    val endettementNetFp: Double,
    val indice: String,
    val lastPayDate: String,
    val minValue: Double,
    val maxValue: Double
)
