package app.tracking

import app.state.Preference
import arrow.core.None
import arrow.core.Option
import arrow.core.Some

internal class IntListMapLoader(private val sdk: WelredorSdk) : () -> Option<Preference<Map<String, List<Int>>>> {
    /**
     * A None state passes through unchanged; only Some yields the int-list-map preference.
     */
    override fun invoke(): Option<Preference<Map<String, List<Int>>>> =
        when (val dependencies = sdk.stateOf()) {
            is None -> dependencies
            is Some -> Some(dependencies.value.intListMapPreference)
        }
}
