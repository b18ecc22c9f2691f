// Stand-in for Firebase Remote Config settings (not served by the registry).
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {

    /** With no server there is nothing to fetch, so the interval is not kept. */
    public static class Builder {

        public Builder setMinimumFetchIntervalInSeconds(long seconds) {
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings();
        }
    }
}
