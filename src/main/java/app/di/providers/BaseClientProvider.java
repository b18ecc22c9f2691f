/*
 * Every client in these providers comes from createClient. One OkHttp interceptor adds the stored
 * bearer token, and Retrofit is wired to Gson for bodies and RxJava2 for call results. Each call
 * builds a new OkHttpClient and Retrofit, sharing nothing.
 */
package app.di.providers;

import app.util.PrefsStore;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import web.service.WebService;

/**
 * Client of the account API (profile, web token, reader token, subscription, bookmarks): it acts
 * for the user who logged in, with the pulse token of the login.
 */
public final class BaseClientProvider {

    public static Retrofit provideBaseClient() {
        return createClient("https://api.example/", "pulse_token");
    }

    /**
     * A Retrofit client on baseUrl (through the server setting), with Gson and RxJava2. The token
     * stored under tokenKey is read on each request and, when there is one, sent as its bearer.
     */
    static Retrofit createClient(String baseUrl, String tokenKey) {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    Request request = chain.request();
                    // A null tokenKey skips the store, for clients that take no token. Reading on
                    // every request means a token saved after login is used at once, without
                    // rebuilding the client.
                    String token = tokenKey == null ? null : PrefsStore.INSTANCE.getString(tokenKey, "");
                    // An empty stored value, the default when nothing is saved, sends the request
                    // without an Authorization header.
                    if (token != null && !token.isEmpty()) {
                        request = request.newBuilder().header("Authorization", "Bearer " + token).build();
                    }
                    return chain.proceed(request);
                })
                .build();
        return new Retrofit.Builder()
                .baseUrl(WebService.serverUrl(baseUrl))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
}
