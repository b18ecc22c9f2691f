package app.tracking

import app.state.Preference
import p1.f_2
import p1.g_2
import p1.i_2

internal class StringListLoader(private val sdk: WelredorSdk) : () -> g_2<Preference<List<String>>> {
    /**
     * An f_2 state passes through unchanged; only i_2 yields the string-list preference.
     */
    override fun invoke(): g_2<Preference<List<String>>> =
        when (val dependencies = sdk.stateOf()) {
            is f_2 -> dependencies
            is i_2 -> i_2(dependencies.d().stringListPreference)
        }
}
