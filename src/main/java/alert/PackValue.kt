/*
 * Pairs a required up value and down value, made Parcelable by Parcelize.
 */
package alert

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PackValue(
    val valueUp: Double,
    val valueDown: Double
) : Parcelable
