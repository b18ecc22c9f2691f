/*
 * Moshi adapter for SdkConfiguration.ClassificationModels that maps the JSON keys is_enabled and
 * debounce_ms to its two properties. While reading, it records in a bit mask which keys were seen.
 * When both were seen, it calls the normal constructor. Otherwise it looks up the Kotlin defaults
 * constructor by reflection once, caches it, and lets that constructor fill the unread properties.
 * Writing always emits both keys.
 */
package com.welredor.android.config.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class SdkConfiguration_ClassificationModelsJsonAdapter(moshi: Moshi) :
  JsonAdapter<SdkConfiguration.ClassificationModels>() {
  @Volatile
  private var constructorRef: Constructor<SdkConfiguration.ClassificationModels>? = null

  private val options: JsonReader.Options = JsonReader.Options.of(
    "is_enabled",
    "debounce_ms",
  )

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
      emptySet(), "isEnabled")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java, emptySet(),
      "debounceMs")

  override fun fromJson(reader: JsonReader): SdkConfiguration.ClassificationModels {
    // These starting values are only placeholders: when a property is unread, its mask bit stays
    // set and the defaults constructor ignores the value passed for it.
    var isEnabled: Boolean? = false
    var debounceMs: Long? = 0L
    // Each bit stays set while its property still needs its default value.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null here throws instead of falling back to the default.
          isEnabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isEnabled",
              "is_enabled", reader)
          mask = mask and 1.inv()
        }
        1 -> {
          debounceMs = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("debounceMs",
              "debounce_ms", reader)
          mask = mask and 2.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both properties were read, so no defaults are needed.
    if (mask == -4) {
      return SdkConfiguration.ClassificationModels(
          isEnabled = isEnabled as Boolean,
          debounceMs = debounceMs as Long
      )
    }
    // Use the synthetic constructor that fills in the defaults marked in the mask.
    val localConstructor: Constructor<SdkConfiguration.ClassificationModels> = this.constructorRef
        ?: SdkConfiguration.ClassificationModels::class.java.getDeclaredConstructor(
            Boolean::class.javaPrimitiveType,
            Long::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
    // The trailing null fills the DefaultConstructorMarker parameter.
    return localConstructor.newInstance(isEnabled, debounceMs, mask, null)
  }

  override fun toJson(writer: JsonWriter, value: SdkConfiguration.ClassificationModels?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("is_enabled")
    booleanAdapter.toJson(writer, value.isEnabled)
    writer.name("debounce_ms")
    longAdapter.toJson(writer, value.debounceMs)
    writer.endObject()
  }

  override fun toString(): String = buildString(59) {
      append("GeneratedJsonAdapter(").append("SdkConfiguration.ClassificationModels").append(')') }
}
