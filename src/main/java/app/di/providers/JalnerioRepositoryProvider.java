/*
 * Wraps the given JalnerioApi in a new RalreLiaRepository and hands it out as a RalreLiaSource.
 */
package app.di.providers;

import app.ralrelia.RalreLiaSource;
import com.welrenia.android.frontpage.jalnerio.data.remote.api.JalnerioApi;
import app.ralrelia.data.RalreLiaRepository;

public final class JalnerioRepositoryProvider {

    public static RalreLiaSource provideJalnerioRepository(JalnerioApi api) {
        return new RalreLiaRepository(api);
    }
}
