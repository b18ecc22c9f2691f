/*
 * Holds a transaction's comment, date, charges, paid amount, quantity, optional rate and type, and
 * makes it Parcelable. writeToParcel and the Parcel constructor walk the fields in one shared
 * order. The nullable rate travels as an int flag plus a double only when present, and the type as
 * its enum name.
 */
package app.portfolio2

import android.os.Parcel
import android.os.Parcelable

data class WebFgTransactionV1Request(
    val comment: String,
    val date: String,
    val extraFees: Double,
    val fees: Double,
    val paid: Double,
    val quantity: Int,
    val rate: Double?,
    val type: TransactionType
) : Parcelable {

    /**
     * Mirrors writeToParcel: flag 0 means a null rate with no double to read, and an unknown type
     * name makes valueOf throw.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,  // comment
        parcel.readString()!!,  // date
        parcel.readDouble(),    // extraFees
        parcel.readDouble(),    // fees
        parcel.readDouble(),    // paid
        parcel.readInt(),       // quantity
        parcel.readInt().let { if (it == 0) null else parcel.readDouble() },  // rate (nullable)
        TransactionType.valueOf(parcel.readString()!!) // type (enum)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(comment)
        parcel.writeString(date)
        parcel.writeDouble(extraFees)
        parcel.writeDouble(fees)
        parcel.writeDouble(paid)
        parcel.writeInt(quantity)
        // A rate of 2.5 writes 1 then 2.5; null writes only 0.
        rate?.let {
            parcel.writeInt(1)
            parcel.writeDouble(it)
        } ?: parcel.writeInt(0)
        parcel.writeString(type.name)  // type (enum)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<WebFgTransactionV1Request> {
        override fun createFromParcel(parcel: Parcel): WebFgTransactionV1Request {
            return WebFgTransactionV1Request(parcel)
        }

        override fun newArray(size: Int): Array<WebFgTransactionV1Request?> {
            return arrayOfNulls(size)
        }
    }
}
