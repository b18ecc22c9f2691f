package app.fragment.inject;

/** Injects {@link ValueMainFragment} from the generated component. */
public interface FragmentInjector {
    /**
     * FragmentInjectBase calls this at most once per fragment instance.
     */
    void injectFragment(ValueMainFragment fragment);
}
