package search.source

import app.auth2.GlobalToken
import io.reactivex.z_2

interface SearchSource {
    /**
     * Returns a z_2 typed on GlobalToken; each implementation decides where it comes from.
     */
    fun observe(): z_2<GlobalToken>
}
