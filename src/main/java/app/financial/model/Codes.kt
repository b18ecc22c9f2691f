/*
 * Keeps the code array as a private list whose elements are declared Any?, so Gson fills it with
 * generic values built from each JSON element. Equality and hash follow the list contents in
 * order.
 */
package app.financial.model

import com.google.gson.annotations.SerializedName

class Codes {
    @SerializedName("code")
    private val code: List<Any?>? = null


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Codes) return false

        if (code != other.code) return false

        return true
    }

    override fun hashCode(): Int {
        return code.hashCode()
    }

    override fun toString(): String {
        return "Codes(" +
                "code=$code" +
                ")"
    }


}
