/*
 * The interface HiltFragment casts its generated component to, so that it can inject a
 * ProfileFragment.
 */
package app.hilt.fragment3;

public interface ComponentInjector {

    void inject(ProfileFragment fragment);
}
