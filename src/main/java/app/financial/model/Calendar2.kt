/*
 * Groups the Event2 entries from the event key and compares them as an ordered list. It prints
 * under the label Calendar, and hashes to 0 when the list is null but 1 when it is empty.
 */
package app.financial.model

import com.google.gson.annotations.SerializedName

class Calendar2 {
    @SerializedName("event")
    val event: List<Event2>? = null


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Calendar2) return false

        if (event != other.event) return false

        return true
    }

    override fun hashCode(): Int {
        return event.hashCode()
    }

    override fun toString(): String {
        return "Calendar(" +
                "event=$event" +
                ")"
    }


}
