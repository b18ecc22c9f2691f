/*
 * Maps ClientPlatform to its string value for JSON, and back through ClientPlatform.fromValue,
 * which decides what unknown strings produce.
 */
package com.welredor.android.common.moshi

import clientcontext.ClientPlatform
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

/**
 * Moshi adapter writing a platform as its value, e.g. "android".
 */
object PlatformAdapter {
    @ToJson
    fun toJson(platform: ClientPlatform): String = platform.value

    @FromJson
    fun fromJson(value: String): ClientPlatform = ClientPlatform.fromValue(value)
}
