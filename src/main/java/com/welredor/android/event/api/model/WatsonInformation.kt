/*
 * Mirrors the page-classification JSON. Every field and nested field is nullable, so partial
 * answers still parse, and loosely shaped parts stay as untyped maps.
 */
package com.welredor.android.event.api.model

import com.squareup.moshi.JsonClass

/**
 * The classification of a page's text: concepts, emotion, entities, keywords, sentiment and
 * taxonomy.
 */
@JsonClass(generateAdapter = true)
internal data class WatsonInformation(
    val concepts: List<Map<String, Any>>?,
    val emotion: Emotion?,
    val entities: List<Entity>?,
    val keywords: List<Map<String, Any>>?,
    val sentiment: Sentiment?,
    val taxonomy: List<Taxonomy>?
) {
    @JsonClass(generateAdapter = true)
    data class Emotion(val document: EmotionDocument?)

    /**
     * Each key maps to a Double score.
     */
    @JsonClass(generateAdapter = true)
    data class EmotionDocument(val emotion: Map<String, Double>?)

    @JsonClass(generateAdapter = true)
    data class Entity(val text: String?)

    /**
     * Left as an untyped map, so any numbers inside arrive as Double.
     */
    @JsonClass(generateAdapter = true)
    data class Sentiment(val document: Map<String, Any>?)

    @JsonClass(generateAdapter = true)
    data class Taxonomy(val label: String?)
}
