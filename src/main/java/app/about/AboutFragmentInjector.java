/*
 * injectIfNeeded calls this once per fragment, guarded by its injected flag.
 */
package app.about;

/**
 * HiltAboutFragment casts its generated component to this type to call injectAboutFragment.
 */
public interface AboutFragmentInjector {

	void injectAboutFragment(AboutFragment arg);



}
