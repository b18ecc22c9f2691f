/*
 * Injection entry point that fills a ValueNewsFragment's dependencies.
 */
package app.ui.fragment;

//FragmentInjector
public interface FragmentInjector {
	void inject(ValueNewsFragment fragment);
}
