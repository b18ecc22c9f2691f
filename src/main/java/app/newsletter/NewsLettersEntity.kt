/*
 * Holds one newsletter read from JSON by Gson, with each property mapped to the JSON key of the
 * same name. The setters are private, so other code can only read the values, while Gson fills the
 * backing fields by reflection. Equality, hashing and the string form each use all six fields.
 */
package app.newsletter

import com.google.gson.annotations.SerializedName

class NewsLettersEntity {

    @SerializedName("id")
    var id: String? = null
        private set

    @SerializedName("date")
    var date: String? = null
        private set

    @SerializedName("title")
    var title: String? = null
        private set

    @SerializedName("subtitle")
    var subtitle: String? = null
        private set

    @SerializedName("description")
    var description: String? = null
        private set

    @SerializedName("content")
    var content: String? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NewsLettersEntity) return false

        if (id != other.id) return false
        if (date != other.date) return false
        if (title != other.title) return false
        if (subtitle != other.subtitle) return false
        if (description != other.description) return false
        if (content != other.content) return false

        return true
    }

    /**
     * Combines the six hashes with the multiplier 31, and each null counts as 0. If every field is
     * null, the result is 0. If only id is "a" (hash 97), the result is 97 × 31^5 = 2777027647,
     * which wraps in Int to -1517939649.
     */
    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + (date?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (subtitle?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (content?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "NewsLettersEntity(id=$id, date=$date, title=$title, subtitle=$subtitle, description=$description, content=$content)"
    }
}
