/*
 * Supplies each web service API as a Retrofit proxy built from the Retrofit instance the caller
 * passes in. Base URL, HTTP client and converters therefore all come from that instance. Every
 * method only calls retrofit.create on one interface, and the factory keeps no state and caches
 * nothing, so any sharing of service objects is up to the caller.
 */
package app.retrofit;

import app.api.factory.ApiServiceFactory;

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

public class RetrofitServiceFactory implements ApiServiceFactory {
    @Override
    public ArticleService articleService(Retrofit retrofit) {
        return retrofit.create(ArticleService.class);
    }

    @Override
    public SearchAtosService searchAtosService(Retrofit retrofit) {
        return retrofit.create(SearchAtosService.class);
    }

    @Override
    public AlertNewsService alertNewsService(Retrofit retrofit) {
        return retrofit.create(AlertNewsService.class);
    }

    @Override
    public FrontPageSdvService frontPageSdvService(Retrofit retrofit) {
        return retrofit.create(FrontPageSdvService.class);
    }

    @Override
    public AlertValueService alertValueService(Retrofit retrofit) {
        return retrofit.create(AlertValueService.class);
    }

    @Override
    public FavoriteService favoriteService(Retrofit retrofit) {
        return retrofit.create(FavoriteService.class);
    }

    @Override
    public ValueService valueService(Retrofit retrofit) {
        return retrofit.create(ValueService.class);
    }

    @Override
    public WalletService walletService(Retrofit retrofit) {
        return retrofit.create(WalletService.class);
    }

    @Override
    public SearchSdvService searchSdvService(Retrofit retrofit) {
        return retrofit.create(SearchSdvService.class);
    }

    @Override
    public FrontPageAtosService frontPageAtosService(Retrofit retrofit) {
        return retrofit.create(FrontPageAtosService.class);
    }
}
