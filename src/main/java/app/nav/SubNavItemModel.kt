/*
 * Navigation sub-entry that can pass through an Android Parcel by writing its four strings and
 * rebuilding them in the same order.
 */
package app.nav

import android.os.Parcel
import android.os.Parcelable

data class SubNavItemModel(
    val id: String,
    val label: String,
    val path: String,
    val slug: String
) :
    Parcelable {
    override fun describeContents(): Int {
        return 0;
    }

    /**
     * The write order here must match the read order in createFromParcel, because parcel values
     * are read back by position.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeString(id)
            writeString(label)
            writeString(path)
            writeString(slug)
        }
    }

    class SubNavItemCreator : Parcelable.Creator<SubNavItemModel> {
        /**
         * Reads id, label, path and slug in the order they were written; the !! throws if any of
         * them comes back null.
         */
        override fun createFromParcel(parcel: Parcel): SubNavItemModel {
            return SubNavItemModel(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            );
        }

        override fun newArray(size: Int): Array<SubNavItemModel?> {
            return arrayOfNulls(size);
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SubNavItemModel> = SubNavItemCreator();
    }

}
