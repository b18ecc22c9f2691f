/*
 * Carries the fields of one transaction request and flattens them into an Android Parcel and back,
 * so the request can be passed between components as a Parcelable. writeToParcel and the CREATOR
 * handle the same fields in the same fixed order. The nullable rate is preceded by a presence
 * flag.
 */
package app.portfolio2

import android.os.Parcel
import android.os.Parcelable

data class WebFgTransactionRequest(val comment: String,
                                   val date: String,
                                   val extraFees: Double,
                                   val fees: Double,
                                   val instrumentKey: String,
                                   val keyType: String,
                                   val paid: Double,
                                   val quantity: Int,
                                   val rate: Double?,
                                   val type: TransactionType): Parcelable {
    /**
     * Reads the fields in exactly the order writeToParcel writes them. Reordering either side
     * shifts every later value.
     */
    companion object CREATOR : Parcelable.Creator<WebFgTransactionRequest> {
        override fun createFromParcel(parcel: Parcel): WebFgTransactionRequest {
            // A flag of 0 means no rate follows, and any other value means a double follows. The
            // type name goes through valueOf, which throws for a name that is not a
            // TransactionType constant.
            return WebFgTransactionRequest(parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readDouble(),
                    parcel.readDouble(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readDouble(),
                    parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    TransactionType.valueOf(parcel.readString()!!))
        }

        override fun newArray(size: Int): Array<WebFgTransactionRequest?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "WebFgTransactionV2Request(comment=$comment," +
                " date=$date," +
                " extraFees=$extraFees," +
                " fees=$fees," +
                " instrumentKey=$instrumentKey," +
                " keyType=$keyType," +
                " paid=$paid," +
                " quantity=$quantity," +
                " rate=$rate," +
                " type=$type)"
    }
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(comment)
        out.writeString(date)
        out.writeDouble(extraFees)
        out.writeDouble(fees)
        out.writeString(instrumentKey)
        out.writeString(keyType)
        out.writeDouble(paid)
        out.writeInt(quantity)
        // A missing rate is written as 0 alone, while a rate of 1.2 is written as 1 followed by
        // 1.2.
        if (rate == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(rate)
        }
        out.writeString(type.name)
    }
}
