package app.fragment.inject;

/**
 * Forwards callback results to {@link ValueMainFragment#handleActivityResult}.
 */
public final class ForwardToInjector implements androidx.activity.result.ActivityResultCallback {
    public final ValueMainFragment owner;

    public ForwardToInjector(ValueMainFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onActivityResult(Object activityEvent) {
        // An event that is not an ActivityResult makes this cast throw ClassCastException.
        ValueMainFragment.handleActivityResult(owner, (androidx.activity.result.ActivityResult) activityEvent);
    }
}
