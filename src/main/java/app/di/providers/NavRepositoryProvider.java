/*
 * Wraps the given NavApi in a new NavRepositoryImpl and hands it out as the NavRepository
 * interface.
 */
package app.di.providers;

import navigation.NavRepository;
import com.welrenia.android.nav.data.api.NavApi;
import navigation.NavRepositoryImpl;

public final class NavRepositoryProvider {

    public static NavRepository provideNavRepository(NavApi api) {
        return new NavRepositoryImpl(api);
    }
}
