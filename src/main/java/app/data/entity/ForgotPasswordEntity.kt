/*
 * Holds the success flag read from the JSON "success" key.
 */
package app.data.entity

import com.google.gson.annotations.SerializedName

data class ForgotPasswordEntity(
    @SerializedName("success")
    var success: Boolean
)
