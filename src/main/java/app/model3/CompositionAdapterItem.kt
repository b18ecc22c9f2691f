/*
 * Parcelable row model for a composition list, holding prices and variations. Its trend color
 * follows the sign of variation. The Parcel constructor and writeToParcel must handle the fields
 * in exactly the same order and types, or values land in the wrong fields.
 */
package app.model3

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorRes
import app.R

data class CompositionAdapterItem(
    val name: String,
    val date : Long,
    val variation : Double,
    val id: String,
    val entry: Double,
    val buyIndex: Double,
    val comment: String,
    val variationDay : Double,
    val lastValue: Double

) : Parcelable{

    /**
     * Only strictly positive variation is green. Zero, negative or NaN variation is red, so 0.0
     * gives red, unlike Performances, where 0.0 is green.
     */
    val trendColor: Int
        @ColorRes get() = if (variation > 0.0)
            R.color.green
        else
            R.color.red

    /**
     * Reads the fields in writeToParcel's order. A null string read fails the !! check and throws.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readDouble(),
        parcel.readString()!!,
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readString()!!,
        parcel.readDouble(),
        parcel.readDouble()
        )



    /**
     * Any change to this order or to these types needs the same change in the Parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeLong(date)
        parcel.writeDouble(variation)
        parcel.writeString(id)
        parcel.writeDouble(entry)
        parcel.writeDouble(buyIndex)
        parcel.writeString(comment)
        parcel.writeDouble(variationDay)
        parcel.writeDouble(lastValue)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so that Android can find it to rebuild items from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<CompositionAdapterItem> {
        override fun createFromParcel(parcel: Parcel): CompositionAdapterItem {
            return CompositionAdapterItem(parcel)
        }

        override fun newArray(size: Int): Array<CompositionAdapterItem?> {
            return arrayOfNulls(size)
        }
    }
}
