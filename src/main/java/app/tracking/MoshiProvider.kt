package app.tracking

import com.squareup.moshi.p_2

/**
 * Calls WelredorModules.moshi() each time instead of holding an instance here.
 */
object MoshiProvider : () -> p_2 {
    override fun invoke(): p_2 = WelredorModules.moshi()
}
