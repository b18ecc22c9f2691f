/*
 * Holds a token with its creation and expiry times and gives it value semantics: equality and hash
 * over all three fields, and a readable toString. Instances come only from the nested Builder,
 * whose build checks that every property was set before calling the private constructor.
 */
package app.installations;

/**
 * What AutoValue generates for InstallationTokenResult (the build runs no annotation processor).
 */
final class AutoValue_InstallationTokenResult extends InstallationTokenResult {

  private final long creationTimeMillis;

  private final long expirationTimeMillis;

  private final String token;

  private AutoValue_InstallationTokenResult(long creationTimeMillis, long expirationTimeMillis, String token) {
    this.creationTimeMillis = creationTimeMillis;
    this.expirationTimeMillis = expirationTimeMillis;
    this.token = token;
  }

  @Override
  public long getCreationTimeMillis() {
    return creationTimeMillis;
  }

  @Override
  public long getExpirationTimeMillis() {
    return expirationTimeMillis;
  }

  @Override
  public String getToken() {
    return token;
  }

  @Override
  public String toString() {
    return "InstallationTokenResult{"
        + "creationTimeMillis=" + creationTimeMillis + ", "
        + "expirationTimeMillis=" + expirationTimeMillis + ", "
        + "token=" + token
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any InstallationTokenResult can be equal, not just this class; the other side is read
    // through its getters.
    if (o instanceof InstallationTokenResult) {
      InstallationTokenResult that = (InstallationTokenResult) o;
      // token cannot be null here, since the Builder rejects null and requires it.
      return this.creationTimeMillis == that.getCreationTimeMillis()
          && this.expirationTimeMillis == that.getExpirationTimeMillis()
          && this.token.equals(that.getToken());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each field multiplies by 1000003, then XORs in. A long folds to int by XORing its halves, so
    // 0x100000001 contributes 0.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (int) ((creationTimeMillis >>> 32) ^ creationTimeMillis);
    h$ *= 1000003;
    h$ ^= (int) ((expirationTimeMillis >>> 32) ^ expirationTimeMillis);
    h$ *= 1000003;
    h$ ^= token.hashCode();
    return h$;
  }

  static final class Builder extends InstallationTokenResult.TokenResultBuilder {
    /**
     * Boxed Long so an unset time stays null, distinct from an explicit 0.
     */
    private Long creationTimeMillis;
    private Long expirationTimeMillis;
    private String token;

    Builder() {
    }

    @Override
    public InstallationTokenResult.TokenResultBuilder setCreationTimeMillis(long creationTimeMillis) {
      this.creationTimeMillis = creationTimeMillis;
      return this;
    }

    @Override
    public InstallationTokenResult.TokenResultBuilder setExpirationTimeMillis(long expirationTimeMillis) {
      this.expirationTimeMillis = expirationTimeMillis;
      return this;
    }

    @Override
    public InstallationTokenResult.TokenResultBuilder setToken(String token) {
      // A null token is rejected at once, before build is reached.
      if (token == null) {
        throw new NullPointerException("Null token");
      }
      this.token = token;
      return this;
    }

    @Override
    public InstallationTokenResult build() {
      // Collects every missing name so one exception lists them all; with only the token set the
      // message is "Missing required properties: creationTimeMillis expirationTimeMillis".
      String missing = "";
      if (this.creationTimeMillis == null) {
        missing += " creationTimeMillis";
      }
      if (this.expirationTimeMillis == null) {
        missing += " expirationTimeMillis";
      }
      if (this.token == null) {
        missing += " token";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // Unboxing never meets null here, since any unset field threw above.
      return new AutoValue_InstallationTokenResult(this.creationTimeMillis, this.expirationTimeMillis, this.token);
    }
  }
}
