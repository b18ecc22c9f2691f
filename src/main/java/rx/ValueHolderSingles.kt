package rx

import app.cache.ValueHolder
import io.reactivex.Single

/**
 * The held value when there is one; otherwise fetch's value, which is then held.
 */
fun <T : Any> ValueHolder<T>.getWithSingle(fetch: () -> Single<T>): Single<T> =
    Single.defer { get()?.let { Single.just(it) } ?: fetch().doOnSuccess { set(it) } }
