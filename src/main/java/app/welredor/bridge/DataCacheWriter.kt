/*
 * Declares a sink that accepts a string-keyed map of string lists.
 */
package app.welredor.bridge

interface DataCacheWriter {
    fun store(thirdPartyData: Map<String, List<String>>)
}
