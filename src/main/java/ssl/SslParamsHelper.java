/*
 * Sets the ALPN protocol list on the given SSLParameters through direct delegation.
 */
package ssl;

import javax.net.ssl.SSLParameters;

public final class SslParamsHelper {
    public static void setApplicationProtocols(SSLParameters params, String[] protocols) {
        params.setApplicationProtocols(protocols);
    }
}
