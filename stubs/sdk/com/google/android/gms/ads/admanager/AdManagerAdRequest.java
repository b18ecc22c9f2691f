// Stand-in for the Google Ad Manager ad request (not served by the registry): no ad server to send its targeting to, so it keeps none.
package com.google.android.gms.ads.admanager;

import android.location.Location;
import android.os.Bundle;

import com.google.android.gms.ads.mediation.MediationExtrasReceiver;
import com.google.android.gms.ads.mediation.NetworkExtras;
import com.google.android.gms.ads.mediation.customevent.CustomEvent;

import java.util.List;

public class AdManagerAdRequest {

    /** The settings only matter to an ad server. */
    public static class Builder {

        public Builder addCustomTargeting(String key, String value) {
            return this;
        }

        public Builder addCustomTargeting(String key, List<String> values) {
            return this;
        }

        public Builder addCategoryExclusion(String categoryExclusion) {
            return this;
        }

        public Builder addCustomEventExtrasBundle(Class<? extends CustomEvent> adapterClass, Bundle customEventExtras) {
            return this;
        }

        public Builder addKeyword(String keyword) {
            return this;
        }

        public Builder addNetworkExtras(NetworkExtras networkExtras) {
            return this;
        }

        public Builder addNetworkExtrasBundle(Class<? extends MediationExtrasReceiver> adapterClass, Bundle networkExtras) {
            return this;
        }

        public Builder setContentUrl(String contentUrl) {
            return this;
        }

        public Builder setHttpTimeoutMillis(int timeoutMillis) {
            return this;
        }

        public Builder setLocation(Location location) {
            return this;
        }

        public Builder setNeighboringContentUrls(List<String> neighboringContentUrls) {
            return this;
        }

        public Builder setPublisherProvidedId(String publisherProvidedId) {
            return this;
        }

        public Builder setRequestAgent(String requestAgent) {
            return this;
        }

        /**
         * Builds an empty request whatever the builder was given. Every setter above ignores its
         * argument, whereas the Google Ad Manager builder carries the custom targeting, keywords,
         * content URL and other settings in the request it builds.
         */
        public AdManagerAdRequest build() {
            return new AdManagerAdRequest();
        }
    }
}
