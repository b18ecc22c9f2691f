package app.tracking

import app.state.Preference
import arrow.core.None
import arrow.core.Option
import arrow.core.Some

internal class IntListLoader(private val sdk: WelredorSdk) : () -> Option<Preference<List<Int>>> {
    /**
     * A None state passes through unchanged; only Some yields the int-list preference.
     */
    override fun invoke(): Option<Preference<List<Int>>> =
        when (val dependencies = sdk.stateOf()) {
            is None -> dependencies
            is Some -> Some(dependencies.value.intListPreference)
        }
}
