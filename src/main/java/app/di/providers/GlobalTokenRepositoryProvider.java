/*
 * Returns GlobalTokenRepository typed as a SearchSource, built on the GlobalTokenApi passed in.
 */
package app.di.providers;

import app.globaltoken.GlobalTokenRepository;
import com.welrenia.android.user.global_token.data.remote.api.GlobalTokenApi;
import search.source.SearchSource;

public final class GlobalTokenRepositoryProvider {

    public static SearchSource provideGlobalTokenRepository(GlobalTokenApi api) {
        return new GlobalTokenRepository(api);
    }
}
