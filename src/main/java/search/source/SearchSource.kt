package search.source

import app.auth2.GlobalToken
import io.reactivex.Single

interface SearchSource {
    /**
     * Returns a Single typed on GlobalToken; each implementation decides where it comes from.
     */
    fun observe(): Single<GlobalToken>
}
