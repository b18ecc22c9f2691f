/*
 * Pairs an optional up status and down status, made Parcelable by Parcelize.
 */
package alert

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PackStatus(
    val statusUp: String?,
    val statusDown: String? = null
) : Parcelable
