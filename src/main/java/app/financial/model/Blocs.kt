/*
 * Holds the list found under the bloc key, with equality and hash following the list's contents. A
 * null list (hash 0) never equals an empty one (hash 1).
 */
package app.financial.model

import com.google.gson.annotations.SerializedName

class Blocs {
    @SerializedName("bloc")
    val bloc: List<Bloc>? = null


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Blocs) return false

        if (bloc != other.bloc) return false

        return true
    }

    override fun hashCode(): Int {
        return bloc.hashCode()
    }

    override fun toString(): String {
        return "Blocs(" +
                "bloc=$bloc" +
                ")"
    }


}
