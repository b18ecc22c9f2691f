/*
 * Carries one holding's figures and lets it travel through a Parcel. writeToParcel writes the two
 * strings and six doubles in a fixed order, and CREATOR.createFromParcel reads them back in that
 * same order, so the two must change together. The two colour properties turn the sign of a figure
 * into a green or red resource.
 */
package app.portfolio2

import android.os.Parcel
import android.os.Parcelable
import com.welrenia.android.R

data class InstrumentValue(
    val key: String,
    val name: String,
    val plusValue: Double,
    val quantity: Double,
    val currentValue: Double,
    val variationDaily: Double,
    val variationHistorical: Double,
    val performanceHistorical: Double
) : Parcelable {
    /**
     * A daily variation of exactly 0.0 picks green; only negative values give red.
     */
    val variationDailyIconRes: Int get() = if (variationDaily >= 0) R.color.green else R.color.red
    /**
     * Same rule for historical performance: -0.01 gives red, 0.0 gives green.
     */
    val performanceHistoricalIconRes: Int get() = if (performanceHistorical >= 0) R.color.green else R.color.red

    // Implementation of CREATOR for Parcelable
    companion object CREATOR : Parcelable.Creator<InstrumentValue> {
        /**
         * Reads in writeToParcel's order; a null string for key or name throws at the !!
         * assertion.
         */
        override fun createFromParcel(parcel: Parcel): InstrumentValue {
            return InstrumentValue(
                key = parcel.readString()!!,
                name = parcel.readString()!!,
                plusValue = parcel.readDouble(),
                quantity = parcel.readDouble(),
                currentValue = parcel.readDouble(),
                variationDaily = parcel.readDouble(),
                variationHistorical = parcel.readDouble(),
                performanceHistorical = parcel.readDouble()
            )
        }

        override fun newArray(size: Int): Array<InstrumentValue?> {
            return arrayOfNulls(size)
        }
    }

    // Override methods required by Parcelable
    override fun describeContents(): Int {
        return 0
    }

    /**
     * This order defines the layout createFromParcel expects; adding a field on one side only
     * misaligns every later read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeString(name)
        parcel.writeDouble(plusValue)
        parcel.writeDouble(quantity)
        parcel.writeDouble(currentValue)
        parcel.writeDouble(variationDaily)
        parcel.writeDouble(variationHistorical)
        parcel.writeDouble(performanceHistorical)
    }
}
