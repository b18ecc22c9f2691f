/*
 * Maps a quote item's "fields" object onto twenty nullable fields that Gson fills and leaves null
 * for absent keys. In that object, each depth level's ask, ask quantity, bid and bid quantity
 * arrive under keys such as "1ST_ASK" or "4TH_BID_QTY". The same level classes are reused across
 * depths, so only the field a record lands in tells which depth it came from. Sixteen getters
 * expose depths 1 to 4. equals, hashCode and toString cover all twenty fields.
 */
package app.sched

import com.google.gson.annotations.SerializedName

class QuoteFields {
    /**
     * In this class, 3RD_ASK is the only level mapped to RdAskQuote. Every other ask level uses
     * NdAskQuote, and both types read the same five keys.
     */
    @SerializedName("3RD_ASK")
    private var rdAskQuote: RdAskQuote? = null

    /**
     * This property name does not follow the key pattern, so callers reach this entry through the
     * thirdAskQty getter.
     */
    @SerializedName("3RD_ASK_QTY")
    private var rdaskRecord: NdAskQtyQuote? = null

    @SerializedName("3RD_BID")
    private var rdbidRecord: NdBidQuote? = null

    @SerializedName("3RD_BID_QTY")
    private var rdbidQtyRecord: NdBidQtyQuote? = null

    @SerializedName("2ND_ASK")
    private var ndAskQuote: NdAskQuote? = null

    @SerializedName("2ND_ASK_QTY")
    private var ndAskQtyQuote: NdAskQtyQuote? = null

    @SerializedName("2ND_BID")
    private var ndBidQuote: NdBidQuote? = null

    @SerializedName("2ND_BID_QTY")
    private var ndBidQtyQuote: NdBidQtyQuote? = null

    @SerializedName("1ST_ASK")
    private var staskRecord: NdAskQuote? = null

    @SerializedName("1ST_ASK_QTY")
    private var staskQtyRecord: NdAskQtyQuote? = null

    @SerializedName("1ST_BID")
    private var stbidRecord: NdBidQuote? = null

    @SerializedName("1ST_BID_QTY")
    private var stbidQtyRecord: NdBidQtyQuote? = null

    /**
     * The 4TH and 5TH fields are interleaved. Gson binds them by the annotated key, so their
     * declaration order has no effect on parsing.
     */
    @SerializedName("4TH_ASK")
    private var thaskRecord: NdAskQuote? = null


    /**
     * This field is keyed 5TH_ASK even though it shares the th prefix with the 4TH fields. In this
     * group, a trailing X marks each 5TH field.
     */
    @SerializedName("5TH_ASK")
    private var thaskXRecord: NdAskQuote? = null

    @SerializedName("4TH_ASK_QTY")
    private var thaskQtyRecord: NdAskQtyQuote? = null


    @SerializedName("5TH_ASK_QTY")
    private var thaskQtyXRecord: NdAskQtyQuote? = null


    @SerializedName("4TH_BID")
    private var thbidRecord: NdBidQuote? = null


    @SerializedName("5TH_BID")
    private var thbidXRecord: NdBidQuote? = null

    @SerializedName("4TH_BID_QTY")
    private var thbidQtyRecord: NdBidQtyQuote? = null


    @SerializedName("5TH_BID_QTY")
    private var thbidQtyXRecord: NdBidQtyQuote? = null


    /**
     * Getters follow the JSON level, not the property name. For example, thirdAskQty returns
     * rdaskRecord ("3RD_ASK_QTY") and firstAsk returns staskRecord ("1ST_ASK").
     */
    val fourthAsk get() = thaskRecord
    /**
     * Each getter is computed and reads its backing field on every access, so it returns null
     * until Gson has set that level.
     */
    val fourthAskQty get() = thaskQtyRecord
    val fourthBid get() = thbidRecord
    val fourthBidQty get() = thbidQtyRecord

    val secondAsk get() = ndAskQuote
    val secondAskQty get() = ndAskQtyQuote
    val secondBid get() = ndBidQuote
    val secondBidQty get() = ndBidQtyQuote

    val thirdAsk get() = rdAskQuote
    val thirdAskQty get() = rdaskRecord
    val thirdBid get() = rdbidRecord
    val thirdBidQty get() = rdbidQtyRecord

    val firstAsk get() = staskRecord
    val firstAskQty get() = staskQtyRecord
    val firstBid get() = stbidRecord
    val firstBidQty get() = stbidQtyRecord

    /**
     * Compares the levels in the order 2ND, 3RD, 1ST, then the 4TH and 5TH pairs, which differs
     * from declaration order. Each comparison delegates to the level class's own equals and its
     * exact type check.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is QuoteFields) return false

        if (ndAskQuote != other.ndAskQuote) return false
        if (ndAskQtyQuote != other.ndAskQtyQuote) return false
        if (ndBidQuote != other.ndBidQuote) return false
        if (ndBidQtyQuote != other.ndBidQtyQuote) return false
        if (rdAskQuote != other.rdAskQuote) return false
        if (rdaskRecord != other.rdaskRecord) return false
        if (rdbidRecord != other.rdbidRecord) return false
        if (rdbidQtyRecord != other.rdbidQtyRecord) return false
        if (staskRecord != other.staskRecord) return false
        if (staskQtyRecord != other.staskQtyRecord) return false
        if (stbidRecord != other.stbidRecord) return false
        if (stbidQtyRecord != other.stbidQtyRecord) return false
        if (thaskRecord != other.thaskRecord) return false
        if (thaskXRecord != other.thaskXRecord) return false
        if (thaskQtyRecord != other.thaskQtyRecord) return false
        if (thaskQtyXRecord != other.thaskQtyXRecord) return false
        if (thbidRecord != other.thbidRecord) return false
        if (thbidXRecord != other.thbidXRecord) return false
        if (thbidQtyRecord != other.thbidQtyRecord) return false
        if (thbidQtyXRecord != other.thbidQtyXRecord) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds the fields in the same order as equals, and an absent level counts as 0.
        // Reordering these lines changes every hash value but not which objects are equal.
        var result = ndAskQuote?.hashCode() ?: 0
        result = 31 * result + (ndAskQtyQuote?.hashCode() ?: 0)
        result = 31 * result + (ndBidQuote?.hashCode() ?: 0)
        result = 31 * result + (ndBidQtyQuote?.hashCode() ?: 0)
        result = 31 * result + (rdAskQuote?.hashCode() ?: 0)
        result = 31 * result + (rdaskRecord?.hashCode() ?: 0)
        result = 31 * result + (rdbidRecord?.hashCode() ?: 0)
        result = 31 * result + (rdbidQtyRecord?.hashCode() ?: 0)
        result = 31 * result + (staskRecord?.hashCode() ?: 0)
        result = 31 * result + (staskQtyRecord?.hashCode() ?: 0)
        result = 31 * result + (stbidRecord?.hashCode() ?: 0)
        result = 31 * result + (stbidQtyRecord?.hashCode() ?: 0)
        result = 31 * result + (thaskRecord?.hashCode() ?: 0)
        result = 31 * result + (thaskXRecord?.hashCode() ?: 0)
        result = 31 * result + (thaskQtyRecord?.hashCode() ?: 0)
        result = 31 * result + (thaskQtyXRecord?.hashCode() ?: 0)
        result = 31 * result + (thbidRecord?.hashCode() ?: 0)
        result = 31 * result + (thbidXRecord?.hashCode() ?: 0)
        result = 31 * result + (thbidQtyRecord?.hashCode() ?: 0)
        result = 31 * result + (thbidQtyXRecord?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // These labels follow property names, not JSON keys. For example, fHASK is the 4TH_ASK
        // entry and tHASK the 5TH_ASK one, and the quantity and bid labels follow the same
        // pattern.
        return "Fields(" +
                "nDASK=$ndAskQuote" +
                ", nDASKQTY=$ndAskQtyQuote, " +
                "nDBID=$ndBidQuote" +
                ", nDBIDQTY=$ndBidQtyQuote" +
                ", rDASK=$rdAskQuote" +
                ", rDASKQTY=$rdaskRecord" +
                ", rDBID=$rdbidRecord" +
                ", rDBIDQTY=$rdbidQtyRecord" +
                ", sTASK=$staskRecord" +
                ", sTASKQTY=$staskQtyRecord" +
                ", sTBID=$stbidRecord" +
                ", sTBIDQTY=$stbidQtyRecord" +
                ", fHASK=$thaskRecord" +
                ", tHASK=$thaskXRecord" +
                ", fHASKQTY=$thaskQtyRecord" +
                ", tHASKQTY=$thaskQtyXRecord" +
                ", fHBID=$thbidRecord" +
                ", tHBID=$thbidXRecord" +
                ", fHBIDQTY=$thbidQtyRecord" +
                ", tHBIDQTY=$thbidQtyXRecord" +
                ")"
    }
}
