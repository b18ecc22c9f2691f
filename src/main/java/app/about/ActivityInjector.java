package app.about;

/**
 * HiltCompatActivity casts its generated component to this type to call injectAboutFragment.
 */
public interface ActivityInjector {

	void injectAboutFragment(AboutFragment arg);



}
