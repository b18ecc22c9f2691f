/*
 * Wraps the JSON "instruments" array; a missing key leaves the list null.
 */
package app.portfolio

import com.google.gson.annotations.SerializedName

data class InstrumentsGroup(
    @SerializedName("instruments")
    val instruments: List<Instrument>?
)
