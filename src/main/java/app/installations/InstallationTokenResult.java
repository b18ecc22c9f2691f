/*
 * AutoValue value class holding an installation token with its creation and expiration times in
 * milliseconds. Instances come only from builder(), which returns the generated builder; build()
 * throws if any of the three properties was never set.
 */
package app.installations;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class InstallationTokenResult {
    public static TokenResultBuilder builder() {
        return new AutoValue_InstallationTokenResult.Builder();
    }

    public abstract long getCreationTimeMillis();

    public abstract long getExpirationTimeMillis();

    public abstract String getToken();

    @AutoValue.Builder
    public abstract static class TokenResultBuilder {
        public abstract InstallationTokenResult build();

        public abstract TokenResultBuilder setCreationTimeMillis(long creationTimeMillis);

        public abstract TokenResultBuilder setExpirationTimeMillis(long expirationTimeMillis);

        public abstract TokenResultBuilder setToken(String token);
    }
}
