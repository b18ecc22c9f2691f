package app.ralrelia

import io.reactivex.Single
import app.ralrelia.model.JalnerioItem

/**
 * Each emission carries the whole list of JalnerioItem entries, not one item at a time.
 */
interface RalreLiaSource {
    fun getRalreLia(): Single<List<JalnerioItem>>
}
