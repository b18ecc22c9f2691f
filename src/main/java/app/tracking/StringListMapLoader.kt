package app.tracking

import app.state.Preference
import arrow.core.None
import arrow.core.Option
import arrow.core.Some

internal class StringListMapLoader(private val sdk: WelredorSdk) : () -> Option<Preference<Map<String, List<String>>>> {
    /**
     * A None state passes through unchanged; only Some yields the string-list-map preference.
     */
    override fun invoke(): Option<Preference<Map<String, List<String>>>> =
        when (val dependencies = sdk.stateOf()) {
            is None -> dependencies
            is Some -> Some(dependencies.value.stringListMapPreference)
        }
}
