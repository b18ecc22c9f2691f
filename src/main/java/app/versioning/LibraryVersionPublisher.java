/*
 * Builds a space-separated string of library/version pairs for the Firebase components framework.
 * component() registers a factory that collects every LibraryVersion in the container's set; that
 * text is joined once in the constructor, and getVersionString adds the registry's current entries
 * on each call.
 */
package app.versioning;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Dependency;

import java.util.Iterator;
import java.util.Set;

public class LibraryVersionPublisher implements VersionPublisher {

	public final String versions;
	public final LibraryVersionRegistry registry;

	public LibraryVersionPublisher(
			Set<LibraryVersion> versions,
			LibraryVersionRegistry registry
	) {
		this.versions = joinVersions(versions);
		this.registry = registry;
	}

	public static Component<VersionPublisher> component() {
		return Component
				.builder(VersionPublisher.class)
				.add(Dependency.setOf(LibraryVersion.class))
				.factory(LibraryVersionPublisher::create)
				.build();
	}

	public static VersionPublisher create(ComponentContainer container) {
		return new LibraryVersionPublisher(
				container.setOf(LibraryVersion.class),
				LibraryVersionRegistry.getInstance()
		);
	}

	/**
	 * Entries a/1 and b/2 yield "a/1 b/2": a space goes only between entries, and an empty set
	 * yields an empty string.
	 */
	public static String joinVersions(Set<LibraryVersion> versions) {
		StringBuilder sb = new StringBuilder();
		Iterator<LibraryVersion> iterator = versions.iterator();
		while (iterator.hasNext()) {
			LibraryVersion version = iterator.next();
			sb
					.append(version.getLibraryName())
					.append('/')
					.append(version.getVersion());
			if (iterator.hasNext()) {
				sb.append(' ');
			}
		}
		return sb.toString();
	}

	@Override
	public String getVersionString() {
		// The registry is read on every call, so versions registered later still show up; when it
		// is empty only the fixed part is returned, with no trailing space.
		return registry.getVersions().isEmpty() ?
				versions :
				versions + ' ' + joinVersions(registry.getVersions());
	}
}
