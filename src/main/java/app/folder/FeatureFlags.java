/*
 * Exposes one flag check, and isEnabled() returns true on every call.
 */
package app.folder;

public final class FeatureFlags {
	public static boolean isEnabled() {
		return true;
	}
}
