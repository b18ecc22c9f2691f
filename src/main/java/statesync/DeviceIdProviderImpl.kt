/*
 * Supplies a device identifier: the stored preference value if one is present, otherwise a
 * generated value that is saved first.
 */
package statesync

import app.state.Preference
import arrow.core.toOption

internal class DeviceIdProviderImpl(
        repository: Preference<String>,
        deviceIdGeneratorFunc: () -> String
) : DeviceIdProvider {

    /**
     * Runs once, on the first getDeviceId call, so later calls return the same DeviceId.
     */
    private val deviceIdLazy: Lazy<DeviceId> = lazy {
        repository.get().toOption()
                .fold(
                        ifEmpty = {
                            // no stored id yet: generate one and persist it
                            val generated = deviceIdGeneratorFunc()
                            repository.set(generated)
                            DeviceId(generated)
                        },
                        ifSome = { DeviceId(it) }
                )
    }

    override fun getDeviceId(): DeviceId = deviceIdLazy.value
}
