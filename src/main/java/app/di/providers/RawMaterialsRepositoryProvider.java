/*
 * Wraps the given RawMaterialsApi in a new RawMaterialRepositoryImpl, which callers receive typed
 * as the ArticleService2 interface.
 */
package app.di.providers;

import app.service.ArticleService2;
import com.welrenia.android.rawmaterial.data.api.RawMaterialsApi;
import rawmaterial.RawMaterialRepositoryImpl;

public final class RawMaterialsRepositoryProvider {

    public static ArticleService2 provideRawMaterialsRepository(RawMaterialsApi api) {
        return new RawMaterialRepositoryImpl(api);
    }
}
