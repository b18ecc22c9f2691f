/*
 * Declares the single injection entry point that fills a FrontPageFragment's dependencies.
 */
package app.article2;

import com.welrenia.android.frontpage.ui.fragment.FrontPageFragment;

//ComponentInjector
public interface ComponentInjector {
	void injectFrontPageFragment(FrontPageFragment fragment);
}
