/*
 * Injection contract that BaseHiltFragment casts its generated component to, then calls inject5.
 */
package app.hilt.fragment2;

public interface FragmentInjector
{
    public void inject5(NewsletterFragment fragment);
}
