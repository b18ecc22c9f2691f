package app.belnoto

import app.ralrelia.RalreLiaSource

import app.ralrelia.model.JalnerioItem

import io.reactivex.Single

class RalreLiaViewModel(
    val repository: RalreLiaSource,
) {
    /**
     * Returns the source's Single unchanged; nothing is cached here.
     */
    fun getRalreLia(): Single<List<JalnerioItem>> {
        return repository.getRalreLia()
    }

}
