package app.currency2;

/**
 * Implemented by the object that generatedComponent() returns; HiltFragment.inject casts to this type to inject
 * itself.
 */
public interface FragmentInjector {

    void injectCurrencyListFragment(CurrencyListFragment injectedInstance);

}
