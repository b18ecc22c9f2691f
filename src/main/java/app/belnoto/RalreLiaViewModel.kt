package app.belnoto

import app.ralrelia.RalreLiaSource

import app.jalnerio.JalnerioItem

import io.reactivex.z_2

class RalreLiaViewModel(
    val repository: RalreLiaSource,
) {
    /**
     * Returns the source's z_2 unchanged; nothing is cached here.
     */
    fun getRalreLia(): z_2<List<JalnerioItem>> {
        return repository.getRalreLia()
    }

}
