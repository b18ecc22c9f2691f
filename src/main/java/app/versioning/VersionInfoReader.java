package app.versioning;

import kotlin.KotlinVersion;

public final class VersionInfoReader {

	// Returns null when the Kotlin runtime is not on the classpath
	public static String read() {
		// The missing-class error is raised on first touch of KotlinVersion, so that access must
		// stay inside this try.
		try {
			return KotlinVersion.CURRENT.toString();
		} catch (NoClassDefFoundError e) {
			return null;
		}
	}
}
