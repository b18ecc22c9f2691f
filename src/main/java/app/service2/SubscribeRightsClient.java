/*
 * Builds a Retrofit implementation of SubscribeRightsService once, at construction, and holds it
 * so the client can serve as a SubscribeRightsRepository.
 */
package app.service2;

import okhttp3.OkHttpClient;

import com.welrenia.android.user.web.service.SubscribeRightsService;

import java.util.concurrent.TimeUnit;

import repository.SubscribeRightsRepository;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import web.service.WebService;

public class SubscribeRightsClient implements SubscribeRightsRepository {
    public final SubscribeRightsService service;

    public SubscribeRightsClient() {
        // The base URL is read from the WebService singleton only at construction. Calls return
        // RxJava 2 types, bodies are parsed with Gson, and connecting and reading each time out
        // after 10 seconds.
        this.service = new Retrofit.Builder().baseUrl(WebService.getInstance().getMobileWsUrl()).addCallAdapterFactory(RxJava2CallAdapterFactory.create()).addConverterFactory(GsonConverterFactory.create()).client(new OkHttpClient.Builder().connectTimeout(10L, TimeUnit.SECONDS).readTimeout(10L, TimeUnit.SECONDS).build()).build().create(SubscribeRightsService.class);
    }
}
