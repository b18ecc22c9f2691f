package app.tracking

import app.state.Preference
import arrow.core.None
import arrow.core.Option
import arrow.core.Some

internal class StringListLoader(private val sdk: WelredorSdk) : () -> Option<Preference<List<String>>> {
    /**
     * A None state passes through unchanged; only Some yields the string-list preference.
     */
    override fun invoke(): Option<Preference<List<String>>> =
        when (val dependencies = sdk.stateOf()) {
            is None -> dependencies
            is Some -> Some(dependencies.value.stringListPreference)
        }
}
