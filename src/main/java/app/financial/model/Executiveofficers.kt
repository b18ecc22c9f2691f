/*
 * Holds the list of MemberEntity entries under the member key. Two instances are equal only when
 * their lists hold equal members in the same order, so reordering the officers breaks equality.
 */
package app.financial.model

import com.google.gson.annotations.SerializedName

class Executiveofficers {
    @SerializedName("member")
    val member: List<MemberEntity>? = null


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Executiveofficers) return false

        if (member != other.member) return false

        return true
    }

    override fun hashCode(): Int {
        return member.hashCode()
    }

    override fun toString(): String {
        return "Executiveofficers(" +
                "member=$member" +
                ")"
    }


}
