/*
 * Fetches quotation values from a stock web service through Retrofit and exposes each request as
 * an RxJava Single. Two ValueService instances are built from one OkHttpClient builder that shares
 * a 10 MiB disk cache: one with a CacheInterceptor, used by the Live methods, and one with a
 * JsonConverter, used by the plain fetch methods. Each Single runs a blocking execute() when
 * subscribed. It then succeeds with the response body or fails with an error built from the HTTP
 * status and message. Lists of quotation identifiers are sent as a JSON array of objects with
 * code, codif and place.
 */
package app.quotation3;

import app.api.factory.ApiServiceFactory;
import app.quotation.data.QuotationRepository;

import interceptor.CacheInterceptor;
import interceptor.JsonConverter;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.welrenia.android.quotation.model.QuotationIdentifierEntity;
import com.welrenia.android.quotation.model.ValueFull;
import com.welrenia.android.quotation.model.ValueShort;
import com.welrenia.android.quotation.model.response.ValueFullResponse;
import com.welrenia.android.quotation.model.response.ValueShortResponse;
import com.welrenia.android.quotation.web.service.ValueService;

import io.reactivex.SingleEmitter;
import io.reactivex.Single;

import web.service.WebService;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ValueRepository implements QuotationRepository {

    /**
     * createService reads this to turn a configured Retrofit into a ValueService, so it must be
     * set before either service is built.
     */
    public final ApiServiceFactory serviceFactory;

    public final ValueService offlineService;

    public final ValueService onlineService;

    public ValueRepository(ApiServiceFactory serviceFactory, File cacheDirectory) {
        // Assigned first because the createService calls below depend on it.
        this.serviceFactory = serviceFactory;

        // 10 MiB HTTP cache
        Cache cache = new Cache(cacheDirectory, 10 * 1024 * 1024);
        // Both services inherit these timeouts and the shared cache from this one builder.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .cache(cache);

        // The offline service must be built first here, since each createService call clears the
        // interceptors left by the one before.
        offlineService = createService(builder, new CacheInterceptor());
        onlineService = createService(builder, new JsonConverter());
    }

    @Override
    public Single<ValueFull> fetchFullValue(String code, String codification, String place) {
        // Nothing is requested until the Single is subscribed; the lambda then runs the blocking
        // fetch on the subscribing thread.
        return Single.create(emitter -> fetchValue(code, codification, place, emitter));
    }

    @Override
    public Single<List<ValueShort>> fetchShortValues(List<QuotationIdentifierEntity> triplets) {
        // Goes to the JsonConverter-backed online service.
        return Single.create(emitter -> fetchShortValues(triplets, emitter));
    }

    @Override
    public Single<List<ValueShort>> fetchShortValuesLive(List<QuotationIdentifierEntity> triplets) {
        // Routes to fetchCachedShortValues, which queries the CacheInterceptor-backed service.
        return Single.create(emitter -> fetchCachedShortValues(triplets, emitter));
    }

    @Override
    public Single<ValueFull> fetchFullValueLive(String code, String codification, String place) {
        return Single.create(emitter -> fetchCachedValue(code, codification, place, emitter));
    }

    // the builder is shared, so its interceptors are replaced for each service
    public final ValueService createService(OkHttpClient.Builder builder, Interceptor interceptor) {
        // Clearing first keeps an earlier call's interceptor off the client built below.
        builder.interceptors().clear();
        builder.addInterceptor(interceptor);

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(WebService.getInstance().getStockUrl())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(builder.build())
                .build();

        // The factory creates the ValueService implementation from the configured Retrofit.
        return serviceFactory.valueService(retrofit);
    }

    /**
     * execute() blocks the calling thread. The emitter gets onSuccess for a successful response;
     * otherwise it gets onError with the HTTP status. Exceptions from the call propagate to the
     * caller.
     */
    public final void fetchValue(String code, String codification, String place, SingleEmitter emitter) throws Exception {
        // The last argument is a fixed client identifier sent with every request in this class.
        Response<ValueFullResponse> execute = onlineService.getValue(code, codification, place, "marketnews-V4-Android")
                .execute();

        if (execute.isSuccessful()) {
            // body() is read only on a successful status; its getValue() result is what
            // subscribers receive.
            emitter.onSuccess(execute.body().getValue());
        } else {
            // A failed response with status 404 and message "Not Found" fails the Single with
            // "HTTP 404 Not Found".
            emitter.onError(new Exception("HTTP " + execute.code() + " " + execute.message()));
        }
    }

    /**
     * Same flow as fetchValue but for many identifiers: toJsonTriplets encodes the request, and
     * ValueShortResponse.getValueShortList converts the response list.
     */
    public final void fetchShortValues(List triplets, SingleEmitter emitter) throws Exception {
        JsonArray jsonArray = toJsonTriplets(triplets);
        String clientVersionCode = "marketnews-V4-Android";

        Response<List<ValueShortResponse>> execute = onlineService.getValuesByTriplets(jsonArray, clientVersionCode).execute();
        if (execute.isSuccessful()) {
            emitter.onSuccess(ValueShortResponse.getValueShortList(execute.body()));
        } else {
            emitter.onError(new Exception("HTTP " + execute.code() + " " + execute.message()));
        }
    }

    /**
     * Mirror of fetchValue that sends the request through the CacheInterceptor-backed service.
     */
    public final void fetchCachedValue(String code, String codification, String place, SingleEmitter emitter) throws Exception {
        Response<ValueFullResponse> execute = offlineService.getValue(code, codification, place, "marketnews-V4-Android")
                .execute();

        if (execute.isSuccessful()) {
            emitter.onSuccess(execute.body().getValue());
        } else {
            emitter.onError(new Exception("HTTP " + execute.code() + " " + execute.message()));
        }
    }

    /**
     * Mirror of fetchShortValues that goes through the CacheInterceptor-backed service.
     */
    public final void fetchCachedShortValues(List triplets, SingleEmitter emitter) throws Exception {
        JsonArray jsonArray = toJsonTriplets(triplets);
        String clientVersionCode = "marketnews-V4-Android";

        Response<List<ValueShortResponse>> execute = offlineService.getValuesByTriplets(jsonArray, clientVersionCode).execute();
        if (execute.isSuccessful()) {
            emitter.onSuccess(ValueShortResponse.getValueShortList(execute.body()));
        } else {
            emitter.onError(new Exception("HTTP " + execute.code() + " " + execute.message()));
        }
    }

    /**
     * Each identifier becomes one object, e.g. code X, codification Y and market place Z give
     * {"code":"X","codif":"Y","place":"Z"}; an empty list gives [].
     */
    public final JsonArray toJsonTriplets(List<QuotationIdentifierEntity> triplets) {
        JsonArray array = new JsonArray();
        for (QuotationIdentifierEntity triplet : triplets) {
            JsonObject json = new JsonObject();
            json.addProperty("code", triplet.getCode());
            json.addProperty("codif", triplet.getCodification());
            json.addProperty("place", triplet.getMarketPlace());
            array.add(json);
        }
        return array;
    }
}
