/*
 * Bit helpers and a bound check for generating random numbers; for example, fastLog2(8) is 3 and
 * fastLog2(0) is -1.
 */
package random

/**
 * Index of the highest set bit: 31 minus the leading zeros.
 */
internal fun fastLog2(value: Int): Int = 31 - Integer.numberOfLeadingZeros(value)

/**
 * The upper bitCount bits of value, shifted down; zero when bitCount is zero.
 */
internal fun takeUpperBits(value: Int, bitCount: Int): Int = value.ushr(32 - bitCount) and (-bitCount).shr(31)

/**
 * Throws IllegalArgumentException when until is not above from, e.g. from 5 and until 5.
 */
internal fun checkRangeBounds(from: Long, until: Long) =
    require(until > from) { "Random range is empty: [$from, $until)." }
