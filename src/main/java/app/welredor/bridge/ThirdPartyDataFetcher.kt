/*
 * Declares a fetcher that turns alias name-to-alias maps into provider segment lists, tagged with
 * their source.
 */
package app.welredor.bridge

import io.reactivex.Observable

interface ThirdPartyDataFetcher {

    enum class DataSource {
        API,
        CACHE
    }

    fun fetch(aliases: Map<String, String>): Observable<Pair<Map<String, List<String>>, DataSource>>
}
