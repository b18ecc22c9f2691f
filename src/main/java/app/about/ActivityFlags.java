/*
 * Exposes a feature switch whose isEnabled check always returns true.
 */
package app.about;

public final class ActivityFlags {

	public static boolean isEnabled() {
		return true;
	}
}
