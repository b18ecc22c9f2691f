// Stand-in for the AT Internet audience measurement SDK (not served by the registry): one default tracker that sends nothing.
package com.atinternet.tracker;

public class ATInternet {

    private static final ATInternet instance = new ATInternet();
    private final Tracker defaultTracker = new Tracker();

    public static ATInternet getInstance() {
        return instance;
    }

    public Tracker getDefaultTracker() {
        return defaultTracker;
    }
}
