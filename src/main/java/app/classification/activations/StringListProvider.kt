package app.classification.activations

import reactive.Observable

interface StringListProvider {

    /**
     * Each emission carries a whole list, not a single string.
     */
    fun observeStrings(): Observable<List<String>>
}
