/*
 * Pairs an optional up key and down key, made Parcelable by Parcelize.
 */
package alert

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PackAlertKey(
    val keyUp: Int?,
    val keyDown: Int? = null,
) : Parcelable
