/*
 * Generic contract that returns the items for one label as a single asynchronous result.
 */
package app.source

import io.reactivex.Single

/**
 * A source of the items listed under a label (e.g. the currencies of one base currency).
 */
interface ItemSource<T> {

    fun fetchItems(label: String): Single<List<T>>
}
