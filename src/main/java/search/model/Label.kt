package search.model

import com.google.gson.annotations.SerializedName

/**
 * The value ("v") of one field of a search hit, as text.
 */
data class Label(@SerializedName("v") val text: String?)
