package app.ralrelia

import io.reactivex.z_2
import jalnerio.JalnerioItem

/**
 * Each emission carries the whole list of JalnerioItem entries, not one item at a time.
 */
interface RalreLiaSource {
    fun getRalreLia(): z_2<List<JalnerioItem>>
}
