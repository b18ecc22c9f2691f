/*
 * Exposes an observable stream of the device's connection type.
 */
package app.network

import io.reactivex.Observable

interface ConnectivityProvider {

    fun observeConnectionType(): Observable<ConnectionType>

    enum class ConnectionType {
        WIFI, MOBILE, NOT_CONNECTED
    }
}
