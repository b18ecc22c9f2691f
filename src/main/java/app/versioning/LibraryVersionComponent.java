package app.versioning;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Dependency;

import android.content.Context;

/**
 * A class that can be used to obtain {@link Component} instances
 * to provide {@link LibraryVersion} entries, either from a fixed version
 * or from one read from the {@link Context}.
 */
public class LibraryVersionComponent {

	/**
	 * Derives a version string from a dependency value, such as the Context.
	 */
	public interface VersionProvider<T> {
		String getVersion(T value);
	}

	/**
	 * The LibraryVersion is created immediately and needs no dependencies.
	 */
	public static Component<?> ofVersion(
			String libraryName,
			String version
	) {
		return Component.intoSet(
				LibraryVersion.create(libraryName, version),
				LibraryVersion.class
		);
	}

	/**
	 * The version is read only when the container builds this entry, so Context must be declared
	 * as a required dependency.
	 */
	public static Component<?> ofContextVersion(
			String libraryName,
			VersionProvider<Context> versionProvider
	) {
		return Component.intoSetBuilder(LibraryVersion.class)
				.add(Dependency.required(Context.class))
				.factory(container -> createFromContext(libraryName, versionProvider, container))
				.build();
	}

	public static LibraryVersion createFromContext(
			String libraryName,
			VersionProvider<Context> versionProvider,
			ComponentContainer container
	) {
		Context context = container.get(Context.class);
		String version = versionProvider.getVersion(context);
		return LibraryVersion.create(libraryName, version);
	}
}
