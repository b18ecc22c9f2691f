/*
 * Converts WatsonInformation to and from its JSON object of six optional keys. Lists and nested
 * objects are delegated to Moshi adapters looked up once at construction, including those for the
 * nested Emotion, Entity, Sentiment and Taxonomy types, so those types decode through their own
 * adapters. No property is required: an absent or null key leaves the field null, unknown keys are
 * skipped, and toJson writes all six names in declaration order.
 */
package com.welredor.android.event.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class WatsonInformationJsonAdapter(moshi: Moshi) : JsonAdapter<WatsonInformation>() {
    private val options: JsonReader.Options = JsonReader.Options.of("concepts", "emotion", "entities", "keywords", "sentiment", "taxonomy")

    /**
     * Shared by concepts and keywords, whose items are untyped maps; numbers inside them come back
     * as Double, so a count of 2 reads as 2.0.
     */
    private val nullableListOfMapOfStringAndAnyAdapter: JsonAdapter<List<Map<String, Any>>?> = moshi.adapter(Types.newParameterizedType(List::class.java, Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java)), emptySet(), "concepts")

    /**
     * Nested types are resolved from the same Moshi, so a failure inside one of them, such as an
     * emotion score that is not a number, aborts the whole read.
     */
    private val nullableWatsonInformationEmotionAdapter: JsonAdapter<WatsonInformation.Emotion?> = moshi.adapter(WatsonInformation.Emotion::class.java, emptySet(), "emotion")

    private val nullableListOfWatsonInformationEntityAdapter: JsonAdapter<List<WatsonInformation.Entity>?> = moshi.adapter(Types.newParameterizedType(List::class.java, WatsonInformation.Entity::class.java), emptySet(), "entities")

    private val nullableWatsonInformationSentimentAdapter: JsonAdapter<WatsonInformation.Sentiment?> = moshi.adapter(WatsonInformation.Sentiment::class.java, emptySet(), "sentiment")

    private val nullableListOfWatsonInformationTaxonomyAdapter: JsonAdapter<List<WatsonInformation.Taxonomy>?> = moshi.adapter(Types.newParameterizedType(List::class.java, WatsonInformation.Taxonomy::class.java), emptySet(), "taxonomy")

    override fun fromJson(reader: JsonReader): WatsonInformation {
        var concepts: List<Map<String, Any>>? = null
        var emotion: WatsonInformation.Emotion? = null
        var entities: List<WatsonInformation.Entity>? = null
        var keywords: List<Map<String, Any>>? = null
        var sentiment: WatsonInformation.Sentiment? = null
        var taxonomy: List<WatsonInformation.Taxonomy>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Indices follow options: 0 concepts, 1 emotion, 2 entities, 3 keywords, 4 sentiment,
            // 5 taxonomy; concepts and keywords reach the same adapter through different branches.
            when (reader.selectName(options)) {
                0 -> concepts = nullableListOfMapOfStringAndAnyAdapter.fromJson(reader)
                1 -> emotion = nullableWatsonInformationEmotionAdapter.fromJson(reader)
                2 -> entities = nullableListOfWatsonInformationEntityAdapter.fromJson(reader)
                3 -> keywords = nullableListOfMapOfStringAndAnyAdapter.fromJson(reader)
                4 -> sentiment = nullableWatsonInformationSentimentAdapter.fromJson(reader)
                5 -> taxonomy = nullableListOfWatsonInformationTaxonomyAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // No checks are needed here, so {} parses to an instance with all six fields null.
        return WatsonInformation(
            concepts = concepts,
            emotion = emotion,
            entities = entities,
            keywords = keywords,
            sentiment = sentiment,
            taxonomy = taxonomy
        )
    }

    override fun toJson(writer: JsonWriter, value_: WatsonInformation?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Null fields are handed to the writer as null; the writer's serializeNulls setting
        // decides whether their keys appear.
        writer.beginObject()
        writer.name("concepts")
        nullableListOfMapOfStringAndAnyAdapter.toJson(writer, value_.concepts)
        writer.name("emotion")
        nullableWatsonInformationEmotionAdapter.toJson(writer, value_.emotion)
        writer.name("entities")
        nullableListOfWatsonInformationEntityAdapter.toJson(writer, value_.entities)
        writer.name("keywords")
        nullableListOfMapOfStringAndAnyAdapter.toJson(writer, value_.keywords)
        writer.name("sentiment")
        nullableWatsonInformationSentimentAdapter.toJson(writer, value_.sentiment)
        writer.name("taxonomy")
        nullableListOfWatsonInformationTaxonomyAdapter.toJson(writer, value_.taxonomy)
        writer.endObject()
    }

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("WatsonInformation").append(')')
    }
}
