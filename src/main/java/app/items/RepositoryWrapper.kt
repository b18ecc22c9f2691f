/*
 * Passes SearchSource's observe stream of GlobalToken on, unchanged, as a Single.
 */
package app.items

import app.auth2.GlobalToken
import io.reactivex.Single
import search.source.SearchSource

class RepositoryWrapper constructor(val repository: SearchSource) {
    fun getItems(): Single<GlobalToken> {
        return repository.observe()
    }
}
