/*
 * Wraps a device identifier string as its own type.
 */
package statesync

class DeviceId(val value: String)
