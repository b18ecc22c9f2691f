/*
 * Declares ten factory methods, each turning a caller-supplied Retrofit into one remote service
 * interface for articles, searches, alerts, front pages, favorites, values or the wallet.
 * Implementations decide how each service is built, and the interface holds no state.
 */
package app.api.factory;

import com.welrenia.android.alert.web.service.AlertNewsService;
import com.welrenia.android.alert.web.service.AlertValueService;
import com.welrenia.android.article.web.service.ArticleService;
import com.welrenia.android.favorite.web.service.FavoriteService;
import com.welrenia.android.frontpage.web.service.FrontPageAtosService;
import com.welrenia.android.frontpage.web.service.FrontPageSdvService;
import com.welrenia.android.quotation.web.service.ValueService;
import com.welrenia.android.search.web.service.SearchAtosService;
import com.welrenia.android.search.web.service.SearchSdvService;
import com.welrenia.android.wallet.web.service.WalletService;

import retrofit2.Retrofit;

//ApiServiceFactory
public interface ApiServiceFactory {

    /**
     * The Retrofit is passed on each call rather than stored, so callers can hand different
     * Retrofit instances to different services.
     */
    ArticleService articleService(Retrofit retrofit);

    SearchAtosService searchAtosService(Retrofit retrofit);

    AlertNewsService alertNewsService(Retrofit retrofit);

    FrontPageSdvService frontPageSdvService(Retrofit retrofit);

    AlertValueService alertValueService(Retrofit retrofit);

    FavoriteService favoriteService(Retrofit retrofit);

    ValueService valueService(Retrofit retrofit);

    WalletService walletService(Retrofit retrofit);

    SearchSdvService searchSdvService(Retrofit retrofit);

    FrontPageAtosService frontPageAtosService(Retrofit retrofit);

}
