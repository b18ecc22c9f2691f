/*
 * Alert form that can travel in Android Parcels, with key, value and status held as PackAlertKey,
 * PackValue and PackStatus.
 */
package alert

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcel code from these constructor properties, so each property type
 * must be one it can write.
 */
@Parcelize
data class AlertItem(val alertKey: PackAlertKey,
                      val comment: String,
                      val expiration: String,
                      val quote: String,
                      val field: String,
                      val useWebHook: Boolean,
                      val value: PackValue,
                      val packStatus: PackStatus,
                      val listingKey: String,
                      val price: Double,
                      val name: String):Parcelable{}
