/*
 * The type HiltBaseLegacyFragment.inject casts its generated component to before it injects
 * IndexHistoryFragment.
 */
package app.ui.hilt;

public interface ListComponent {
    void inject(IndexHistoryFragment indexHistoryFragment);
}
