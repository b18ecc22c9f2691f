/*
 * Reports whether java.net.URL accepts the string: true when construction succeeds, false on a
 * MalformedURLException such as an unknown protocol.
 */
package app.util;

import java.net.MalformedURLException;
import java.net.URL;

public class UrlUtils {
    public static boolean isValidUrl(String url) {

        try {
             new URL(url);
        } catch (MalformedURLException e) {
            return  false;
        }

        return true;
    }
}
