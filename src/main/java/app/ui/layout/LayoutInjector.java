/*
 * Injection entry point that fills a SearchFragment's dependencies.
 */
package app.ui.layout;

//LayoutInjector
public interface LayoutInjector {
	void inject(SearchFragment fragment);
}
