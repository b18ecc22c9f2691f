/*
 * Declares one inject call; the component's implementation of it sets the fragment's injected
 * members.
 */
package quote;

import quote2.CompanyDetailFragment;

/**
 * The generated component is cast to this type to inject CompanyDetailFragment.
 */
public interface QuoteFragmentInjector {
    void injectCompanyDetailFragment(CompanyDetailFragment fragment);
}
