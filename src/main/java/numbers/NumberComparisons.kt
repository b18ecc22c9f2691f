/*
 * E.g. compare(NaN, 1.0) is 1, and compare(-0.0, 0.0) is -1.
 */
package numbers

/**
 * Numeric comparisons, NaN ordered as by Double.compareTo.
 */
object NumberComparisons {
    fun compare(a: Double, b: Double): Int = a.compareTo(b)

    fun compare(a: Long, b: Long): Int = a.compareTo(b)
}
