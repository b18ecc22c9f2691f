/*
 * Declares a stream of provider-to-segments maps and a process() Completable.
 */
package app.welredor.bridge

import io.reactivex.Completable
import io.reactivex.Observable

interface ThirdPartyDataSource2 {
    val thirdPartyData: Observable<Map<String, List<String>>>
    fun process(): Completable
}
