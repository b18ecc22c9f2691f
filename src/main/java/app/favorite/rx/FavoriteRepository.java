/*
 * Wraps a Retrofit favorites service in RxJava types, turning each blocking call into a Single,
 * Completable or polling Observable. The constructor builds two clients from one OkHttp builder
 * and one shared disk cache. One service adds a CacheInterceptor; the other, used only by
 * loadFavorite, adds a JsonConverter. Calls run synchronously on whichever thread subscribes.
 */
package app.favorite.rx;

import app.api.factory.ApiServiceFactory;
import app.favorite.FavoriteStore;
import interceptor.CacheInterceptor;
import interceptor.JsonConverter;
import app.network.NetworkInterceptor;
import web.service.WebService;

import com.welrenia.android.favorite.model.Favorite;
import com.welrenia.android.favorite.web.service.FavoriteService;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class FavoriteRepository implements FavoriteStore {

    public final ApiServiceFactory serviceFactory;
    public final FavoriteService favoriteService;
    public final FavoriteService offlineFavoriteService;

    /**
     * serviceFactory must be assigned before either buildService call, because buildService reads
     * it. The cache holds 10 * 1024 * 1024 = 10,485,760 bytes and is shared by both clients.
     */
    public FavoriteRepository(ApiServiceFactory serviceFactory, File cacheDir) {
        this.serviceFactory = serviceFactory;
        Cache httpCache = new Cache(cacheDir, 10 * 1024 * 1024);
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .cache(httpCache);
        favoriteService = buildService(clientBuilder, new CacheInterceptor());
        // The builder is reused, but buildService clears its interceptors first, so the
        // CacheInterceptor added above is not carried into this second client.
        offlineFavoriteService = buildService(clientBuilder, new JsonConverter());
    }

    @Override
    public Single<Long> findIdBySymbol(String symbol) {
        return Single.create(emitter -> {
            // execute blocks until the response arrives, and any IOException it throws is caught
            // by Single.create and delivered as onError. The emitted value is the body of the
            // createFavorite call; if that body is null, RxJava signals a NullPointerException
            // error instead.
            Call<Long> call = favoriteService.createFavorite(symbol, "newsreader-V4-Android");

            emitter.onSuccess(call.execute().body());
        });
    }

    @Override
    public Single<Boolean> isFavorite(long id) {
        return Single.create(emitter -> {
            final Call<Void> call = favoriteService.deleteFavorite(id, "newsreader-V4-Android");

            // Emits whether the deleteFavorite call returned a 2xx status. A non-2xx status yields
            // false rather than an error; only a transport failure errors.
            emitter.onSuccess(call.execute().isSuccessful());
        });
    }

    @Override
    public Single<Favorite> findFavorite(long id) {
        // Emits on a successful response; otherwise it fails with the error body text as the message.
        return Single.create(emitter -> {
            final Call<Favorite> call = favoriteService.getFavorite(id, "newsreader-V4-Android");

            Response<Favorite> response = call.execute();
            if (response.isSuccessful()) {
                emitter.onSuccess(response.body());
            } else {
                emitter.onError(new Throwable(response.errorBody().string()));
            }
        });
    }

    @Override
    public Single<Favorite> loadFavorite(long id) {
        return Single.create(emitter -> {
            // Same flow as findFavorite, but through the service whose client carries the
            // JsonConverter.
            final Call<Favorite> call = offlineFavoriteService.getFavorite(id, "newsreader-V4-Android");

            Response<Favorite> response = call.execute();
            if (response.isSuccessful()) {
                emitter.onSuccess(response.body());
            } else {
                emitter.onError(new Throwable(response.errorBody().string()));
            }
        });
    }

    @Override
    public Single<Boolean> renameFavorite(long id, String name) {
        return Single.create(emitter -> {
            final Call<Void> call = favoriteService.renameFavorite(id, name, "newsreader-V4-Android");

            emitter.onSuccess(call.execute().isSuccessful());
        });
    }

    @Override
    public Single<Boolean> saveFavorite(long id, String rank, String time, String mode) {
        return Single.create(emitter -> {
            // The rank, time and mode strings pass unchanged to deleteItemFromFavorite, and an
            // HTTP error maps to false.
            final Call<Void> call = favoriteService.deleteItemFromFavorite(id, rank, time, mode, "newsreader-V4-Android");

            emitter.onSuccess(call.execute().isSuccessful());
        });
    }

    @Override
    public Completable deleteFavorite(long id) {
        return Completable.create(emitter -> {
            final Call<Void> call = favoriteService.selectBookmark(id, "newsreader-V4-Android");
            // Unlike the Boolean-returning calls, a non-2xx status fails the Completable here.
            Response<Void> response = call.execute();
            if (response.isSuccessful()) {
                emitter.onComplete();
            } else {
                emitter.onError(new Throwable(response.errorBody().string()));
            }
        });
    }

    @Override
    public Observable<Favorite> observeFavorite(long id, int minutes) {
        // interval waits one full period before the first fetch, so minutes = 5 fetches at 5, 10
        // and 15 minutes. flatMap lets a slow request overlap the next tick, and any failed fetch
        // ends the whole stream.
        return Observable.interval(minutes, TimeUnit.MINUTES)
                .flatMap(count -> findFavorite(id).toObservable());
    }

    /**
     * Mutates the shared builder: it clears every application interceptor, then adds
     * NetworkInterceptor ahead of the given one. The base URL is read from the WebService
     * singleton at build time.
     */
    public final FavoriteService buildService(OkHttpClient.Builder clientBuilder, Interceptor converter) {
        clientBuilder.interceptors().clear();
        clientBuilder.addInterceptor(new NetworkInterceptor());
        clientBuilder.addInterceptor(converter);
        final Retrofit retroFit = new Retrofit.Builder()
                .baseUrl(WebService.getInstance().getPersonalSpaceUrl())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(clientBuilder.build())
                .build();

        return serviceFactory.favoriteService(retroFit);
    }
}
