package app.welredor.bridge

/**
 * Stores a map from string keys to lists of string values.
 */
interface DataCacheWriter {
    fun store(data: Map<String, List<String>>)
}
