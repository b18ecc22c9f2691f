package app.portfolio3;

/**
 * Implemented by the object that InjectableFragment gets from generatedComponent(); that object is cast to this
 * type.
 */
public interface FragmentInjector {

    void injectFragment(PortfolioHomeFragment homeFragment);
}
