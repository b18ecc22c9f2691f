/*
 * Contract for getting the identifier of the current device.
 */
package statesync

internal interface DeviceIdProvider {
    fun getDeviceId(): DeviceId
}
