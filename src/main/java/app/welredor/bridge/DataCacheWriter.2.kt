package app.welredor.bridge

interface DataCacheWriter {
    /**
     * Takes a map from provider name to segment list for persisting.
     */
    fun store(thirdPartyData: Map<String, List<String>>)
}
