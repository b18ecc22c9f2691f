/*
 * Wraps one Item from the item key, and equality and hash follow that Item's single percentage
 * value. A missing item hashes to 0.
 */
package app.financial.model

import com.google.gson.annotations.SerializedName

class History {
    @SerializedName("item")
    val item: Item? = null


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is History) return false

        if (item != other.item) return false

        return true
    }

    override fun hashCode(): Int {
        return item.hashCode()
    }

    override fun toString(): String {
        return "History(" +
                "item=$item" +
                ")"
    }


}
