package com.welredor.android.event.api.model

import com.squareup.moshi.JsonClass

/**
 * Where the device is (geo) and through which provider it connects (ISP), as the server found
 * them from its address.
 */
@JsonClass(generateAdapter = true)
internal data class GeoIspInformation(
    val geoInfo: Map<String, Any>?,
    val ipAddressHash: String?,
    val ispInfo: Map<String, Any>?
)
