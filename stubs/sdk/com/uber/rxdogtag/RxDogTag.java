// Stand-in for RxDogTag (not served by the registry): install() leaves RxJava's error handling as it is.
package com.uber.rxdogtag;

public final class RxDogTag {

    public static void install() {
    }
}
