/*
 * Declares one inject call; the component's implementation of it sets the activity's injected
 * members.
 */
package viewmodel;

import com.welrenia.android.newsletter.presentation.activity.NewsletterDarkActivity;

/**
 * The generated component is cast to this type to inject NewsletterDarkActivity.
 */
public interface ViewModelInjector {
    void injectNewsletterDarkActivity(NewsletterDarkActivity activity);
}
