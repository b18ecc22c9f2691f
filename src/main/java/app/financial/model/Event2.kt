/*
 * Describes one calendar event: a nested Address2 plus nullable strings for the date fields, hour,
 * id, type and update marker. Only date and type are public. The other fields are read only by
 * equality, hash and the text form, which visit all seven fields in the same order.
 */
package app.financial.model

import com.google.gson.annotations.SerializedName

class Event2 {
    @SerializedName("address")
    private val address: Address2? = null
    @SerializedName("date")
    val date: String? = null
    @SerializedName("datemillenium")
    private val datemillenium: String? = null
    @SerializedName("hour")
    private val hour: String? = null
    @SerializedName("id")
    private val id: String? = null
    @SerializedName("type")
    val type: String? = null
    @SerializedName("update")
    private val update: String? = null


    /**
     * Compares nested addresses through Address2's field-by-field equals, so two events that
     * differ in a single address line are unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Event2) return false

        if (address != other.address) return false
        if (date != other.date) return false
        if (datemillenium != other.datemillenium) return false
        if (hour != other.hour) return false
        if (id != other.id) return false
        if (type != other.type) return false
        if (update != other.update) return false

        return true
    }

    override fun hashCode(): Int {
        var result = address.hashCode()
        result = 31 * result + date.hashCode()
        result = 31 * result + datemillenium.hashCode()
        result = 31 * result + hour.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + update.hashCode()
        return result
    }

    /**
     * Prints under the label Event rather than the class name, with the nested address rendered by
     * Address2's own toString.
     */
    override fun toString(): String {
        return "Event(" +
                "address=$address, " +
                "date=$date, " +
                "datemillenium=$datemillenium, " +
                "hour=$hour, " +
                "id=$id, " +
                "type=$type, " +
                "update=$update" +
                ")"
    }


}
