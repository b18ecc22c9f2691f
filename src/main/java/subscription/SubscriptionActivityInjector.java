/*
 * Declares one inject call; the component's implementation of it sets the activity's injected
 * members.
 */
package subscription;

import com.welrenia.android.newsletter.presentation.activity.NewsletterActivity;

/**
 * The generated component is cast to this type to inject NewsletterActivity.
 */
public interface SubscriptionActivityInjector {
    void injectNewsletterActivity(NewsletterActivity activity);
}
