/*
 * Injection contract that BaseHiltDialogFragment casts its generated component to, then calls
 * inject4.
 */
package app.hilt.fragment2;

public interface FragmentComponentInjector
{
    public void inject4(NewsletterFragment2 fragment);
}
