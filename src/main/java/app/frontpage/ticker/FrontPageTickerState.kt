/*
 * Holds one snapshot of the front-page ticker: a loading flag, an optional list of ticker entries
 * and an error message, compared field by field for equality.
 */
package app.frontpage.ticker

import frontpage.FrontPageTicker

class FrontPageTickerState(
    val isLoading: Boolean = false,
    val ticker: List<FrontPageTicker>? = null,
    val error: String = ""
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is FrontPageTickerState) {
            return false
        }
        if (isLoading != other.isLoading) {
            return false
        }
        if (ticker != other.ticker) {
            return false
        }
        if (error != other.error) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        val result = isLoading.hashCode() * 31
        // Combines the fields with the multiplier 31, and a null ticker adds 0, so states that
        // equals treats as equal always hash alike.
        return (result + (ticker?.hashCode() ?: 0)) * 31 + error.hashCode()
    }

    override fun toString(): String {
        return "FrontPageTickerLiveData(isLoading=" + isLoading + ", ticker=" + ticker + ", error=" + error + ")"
    }
}
