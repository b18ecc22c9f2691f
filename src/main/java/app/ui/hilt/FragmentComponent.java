/*
 * The type HiltBaseFragment.inject casts its generated component to before it injects
 * IndexHistoryDateFragment.
 */
package app.ui.hilt;

public interface FragmentComponent {
    void inject(IndexHistoryDateFragment indexHistoryDateFragment);
}
