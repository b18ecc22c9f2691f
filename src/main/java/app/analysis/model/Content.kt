/*
 * Groups an article's header metadata with its story text parts.
 */
package app.analysis.model

import com.google.gson.annotations.SerializedName

data class Content(
    @SerializedName("header")
    val header: Header?,
    @SerializedName("story")
    val story: Story?
)
