/*
 * Exposes lookalike data as an observable stream of updates.
 */
package app.lookalike

import com.welredor.android.engine.model.LookalikeData
import io.reactivex.Observable

interface LookalikeSource {
    fun observeLookalikes(): Observable<LookalikeData>
}
