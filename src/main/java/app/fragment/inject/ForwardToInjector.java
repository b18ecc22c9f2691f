package app.fragment.inject;

/**
 * Forwards callback results to {@link ValueMainFragment#handleActivityResult}.
 */
public final class ForwardToInjector implements f.b_2 {
    public final ValueMainFragment owner;

    public ForwardToInjector(ValueMainFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void a(Object activityEvent) {
        // An event that is not an f.a_2 makes this cast throw ClassCastException.
        ValueMainFragment.handleActivityResult(owner, (f.a_2) activityEvent);
    }
}
