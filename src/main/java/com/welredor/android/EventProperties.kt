/*
 * Holds an immutable snapshot of event properties; the constructor is private, so instances come
 * only from Builder, from or merge. Builder copies its starting map, drops keys whose value is
 * null, and copies again on build, so later builder changes never reach a built instance.
 * toMutableMap also returns a copy. Equality and hash depend only on the entries.
 */
package com.welredor.android

import org.threeten.bp.format.DateTimeFormatter

/**
 * Properties of a tracked event: string keys to strings, numbers, booleans, lists, nested
 * EventProperties or one of the markers below, which the SDK replaces with the data it names
 * (geo and ISP data of the device, classification of the page) when the event is tracked.
 */
class EventProperties private constructor(private val properties: Map<String, Any>) {

    fun toMutableMap(): MutableMap<String, Any> = properties.toMutableMap()

    /**
     * The builder starts from a copy of these entries, so editing it leaves this object unchanged.
     */
    fun toBuilder(): Builder = Builder(properties)

    override fun equals(other: Any?): Boolean = other is EventProperties && other.properties == properties

    override fun hashCode(): Int = properties.hashCode()

    override fun toString(): String = "EventProperties($properties)"

    class Builder internal constructor(initial: Map<String, Any>) {
        constructor() : this(emptyMap())

        private val properties = initial.toMutableMap()

        /**
         * A null value leaves the key out.
         */
        fun with(key: String, value: Any?): Builder = apply {
            // A later null clears an earlier value for the same key: from("a" to 1, "a" to null)
            // ends without a.
            if (value == null) properties.remove(key) else properties[key] = value
        }

        /**
         * A null list removes the key like any other null value.
         */
        fun withStrings(key: String, values: List<String?>?): Builder = with(key, values)

        fun build(): EventProperties = EventProperties(properties.toMap())
    }

    companion object {
        /**
         * The backslash keeps the dollar sign literal instead of starting a Kotlin string
         * template, so each stored key begins with $.
         */
        const val GEO_INFO = "\$geo_info"
        const val IP_ADDRESS_HASH = "\$ip_address_hash"
        const val ISP_INFO = "\$isp_info"
        const val CONCEPTS = "\$alchemy_concepts"
        const val EMOTION = "\$alchemy_document_emotion"
        const val SENTIMENT = "\$alchemy_document_sentiment"
        const val ENTITIES = "\$alchemy_entities"
        const val ENTITY_NAMES = "\$alchemy_entity_names"
        const val KEYWORDS = "\$alchemy_keywords"
        const val TAXONOMY = "\$alchemy_taxonomy"
        const val TAXONOMY_LABELS = "\$alchemy_taxonomy_labels"

        /**
         * Format of the "local_time" property: ISO date, time and offset.
         */
        val LOCAL_TIME_FORMATTER: DateTimeFormatter = DateTimeFormatter.ISO_OFFSET_DATE_TIME

        /**
         * Pairs are applied in order through Builder.with, so a repeated key takes its last value
         * and a later null removes it.
         */
        fun from(vararg properties: Pair<String, Any?>): EventProperties =
            properties.fold(Builder()) { builder, (key, value) -> builder.with(key, value) }.build()

        /**
         * The entries of both; second wins on a shared key. Null when both are null.
         */
        fun merge(first: EventProperties?, second: EventProperties?): EventProperties? =
            if (first == null && second == null) null
            else EventProperties((first?.properties ?: emptyMap()) + (second?.properties ?: emptyMap()))
    }
}
