/*
 * Reads the application protocol negotiated on an SSLSocket through direct delegation.
 */
package ssl;

import javax.net.ssl.SSLSocket;

public final class SslSocketHelper {
    public static String getApplicationProtocol(SSLSocket sslSocket) {
        return sslSocket.getApplicationProtocol();
    }
}
