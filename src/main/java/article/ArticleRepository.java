/*
 * Builds two Retrofit ArticleService clients from one OkHttp configuration and exposes article
 * lookups as RxJava Singles. The constructor sets up a shared disk cache and timeouts, then calls
 * createService twice: once with a CacheInterceptor and once with a JsonConverter. The getCached
 * methods go through primaryService and the others through secondaryService. Every fetch sends the
 * fixed uid "and" and the profile string of the captured user, and reports any response outside
 * 2xx as an error.
 */
package article;

import interceptor.CacheInterceptor;
import interceptor.JsonConverter;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.Interceptor;

import app.api.factory.ApiServiceFactory;

import com.welrenia.android.article.data.model.ArticleEntity;
import com.welrenia.android.article.data.model.response.ArticleListResponse;
import com.welrenia.android.article.web.service.ArticleService;
import com.welrenia.android.user.model.User;

import session.UserSession;

import io.reactivex.SingleEmitter;
import io.reactivex.Single;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import web.service.WebService;

public class ArticleRepository implements app.article.ArticleRepository {
    public final ApiServiceFactory serviceFactory;
    public final ArticleService primaryService;
    public final ArticleService secondaryService;
    /**
     * Read once from the session when the repository is created, so a later user change is not
     * seen here. A session user must exist, because every fetch calls getUserTypeForUri on it.
     */
    public final User user = UserSession.getInstance().getUser();

    public ArticleRepository(ApiServiceFactory serviceFactory, File cacheDirectory) {
        this.serviceFactory = serviceFactory;

        // 10L * 1024 * 1024 is 10,485,760 bytes, the maximum size of the on-disk cache. Both
        // clients are built from this one builder and so share this Cache.
        Cache cache = new Cache(cacheDirectory, 10L * 1024 * 1024);
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(10L, TimeUnit.SECONDS)
                .readTimeout(10L, TimeUnit.SECONDS)
                .cache(cache);

        primaryService = createService(builder, new CacheInterceptor());
        secondaryService = createService(builder, new JsonConverter());
    }

    @Override
    public Single<List<ArticleEntity>> getArticles2() {
        // The lambda runs on each subscription and calls execute() synchronously on the
        // subscribing thread.
        return Single.create((SingleEmitter<List<ArticleEntity>> emitter) ->
                fetchMostReadFromSecondary(emitter));
    }

    @Override
    public Single<ArticleEntity> getArticle(String id) {
        return Single.create(emitter -> fetchArticleFromSecondary(id, emitter));
    }

    @Override
    public Single<List<ArticleEntity>> getCachedArticles() {
        return Single.create(this::fetchMostReadFromPrimary);
    }

    @Override
    public Single<ArticleEntity> getCachedArticle(String id) {
        return Single.create(emitter -> fetchArticleFromPrimary(id, emitter));
    }

    /**
     * Clears the builder's interceptors before adding the given one; without that, the second call
     * would build a client carrying both interceptors. The base URL is read from WebService at
     * each call.
     */
    public final ArticleService createService(OkHttpClient.Builder builder, Interceptor interceptor) {
        builder.interceptors().clear();
        builder.addInterceptor(interceptor);

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(WebService.getInstance().getMobileWsUrl())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(builder.build())
                .build();

        return this.serviceFactory.articleService(retrofit);
    }

    /**
     * Only a successful response emits a value; any other response is reported as an error. If the
     * response has an empty article list,
     * get(0) throws. Exceptions from execute() propagate to the caller.
     */
    public final void fetchArticleFromPrimary(String id, SingleEmitter<ArticleEntity> emitter) throws Exception {
        String uid = "and";
        String profile = user.getUserTypeForUri();
        Response<ArticleListResponse> response = primaryService.getArticle(uid, id, profile).execute();
        if (response.isSuccessful()) {
            emitter.onSuccess(response.body().getArticles().get(0));
        } else {
            // For example, a 404 response with message Not Found becomes an Exception reading HTTP
            // 404 Not Found.
            emitter.onError(new Exception("HTTP " + response.code() + " " + response.message()));
        }
    }

    /**
     * Same flow as fetchArticleFromPrimary, but through secondaryService, whose client carries the
     * JsonConverter interceptor.
     */
    public final void fetchArticleFromSecondary(String id, SingleEmitter<ArticleEntity> emitter) throws Exception {
        String uid = "and";
        String profile = user.getUserTypeForUri();
        Response<ArticleListResponse> response = secondaryService.getArticle(uid, id, profile).execute();
        if (response.isSuccessful()) {
            emitter.onSuccess(response.body().getArticles().get(0));
        } else {
            emitter.onError(new Exception("HTTP " + response.code() + " " + response.message()));
        }
    }

    /**
     * Emits the whole list on success, so an empty list succeeds here rather than failing on
     * get(0) as the single-article fetches do.
     */
    public final void fetchMostReadFromSecondary(final SingleEmitter<List<ArticleEntity>> emitter) throws Exception {
        String uid = "and";
        String profile = user.getUserTypeForUri();
        Response<ArticleListResponse> response = secondaryService.getMostReadArticles(uid, profile).execute();
        if (response.isSuccessful()) {
            emitter.onSuccess(response.body().getArticles());
        } else {
            emitter.onError(new Exception("HTTP " + response.code() + " " + response.message()));
        }
    }

    /**
     * Primary-service twin of fetchMostReadFromSecondary, used by getCachedArticles.
     */
    public final void fetchMostReadFromPrimary(final SingleEmitter<List<ArticleEntity>> emitter) throws Exception {
        String uid = "and";
        String profile = user.getUserTypeForUri();
        Response<ArticleListResponse> response = primaryService.getMostReadArticles(uid, profile).execute();
        if (response.isSuccessful()) {
            emitter.onSuccess(response.body().getArticles());
        } else {
            emitter.onError(new Exception("HTTP " + response.code() + " " + response.message()));
        }
    }
}
