/*
 * Declares the injection method that HiltFragment casts its generated component to.
 */
package app.hilt.fragment;

public interface FragmentInjector {

    void injectFragment2(HiltFragment arg) ;




}
