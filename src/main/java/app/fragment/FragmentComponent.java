/*
 * Dagger injection entry point that fills the dependencies of a SubscriptionOfferFragment.
 */
package app.fragment;

public interface FragmentComponent {
    void inject(SubscriptionOfferFragment subscriptionOfferFragment);
}
