/*
 * Models one block from the JSON with its accounts, name and nested sub-blocks, and gives it value
 * equality over those three fields in declaration order.
 */
package app.financial.model

import com.google.gson.annotations.SerializedName

class Bloc {
    @SerializedName("accounts")
    val accounts: Accounts? = null
    @SerializedName("block_name")
    val blockName: String? = null
    @SerializedName("sub_blocs")
    private val subBlocs: SubBlocs? = null

    /**
     * Delegates comparison to the equals of Accounts and SubBlocs, so equality is only as deep as
     * those types define it.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Bloc) return false

        if (accounts != other.accounts) return false
        if (blockName != other.blockName) return false
        if (subBlocs != other.subBlocs) return false

        return true
    }

    /**
     * A bloc with all three fields null hashes to 0, since the nullable hashCode extension returns
     * 0 for null.
     */
    override fun hashCode(): Int {
        var result = accounts.hashCode()
        result = 31 * result + blockName.hashCode()
        result = 31 * result + subBlocs.hashCode()
        return result
    }

    override fun toString(): String {
        return "Bloc(" +
                "accounts=$accounts, " +
                "blockName=$blockName, " +
                "subBlocs=$subBlocs" +
                ")"
    }


}
