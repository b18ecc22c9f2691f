package app.tracking

import com.squareup.moshi.Moshi

/**
 * Calls WelredorModules.moshi() each time instead of holding an instance here.
 */
object MoshiProvider : () -> Moshi {
    override fun invoke(): Moshi = WelredorModules.moshi()
}
