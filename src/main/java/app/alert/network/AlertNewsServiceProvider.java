/*
 * Builds one Retrofit-backed AlertNewsService when the provider is constructed and keeps it in a
 * final field. The constructor passes an OkHttp builder with 10-second connect and read timeouts
 * to createService. createService makes NetworkInterceptor the interceptor, points Retrofit at the
 * WebService singleton's mobile URL, and adds RxJava2 call adaptation and Gson conversion. It then
 * lets the ApiServiceFactory turn the Retrofit instance into the service.
 */
package app.alert.network;

import alert.AlertNewsProvider;

import app.network.NetworkInterceptor;

import app.api.factory.ApiServiceFactory;

import com.welrenia.android.alert.web.service.AlertNewsService;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import web.service.WebService;

public class AlertNewsServiceProvider implements AlertNewsProvider {

    public final AlertNewsService newsService;

    public final ApiServiceFactory serviceFactory;

    public AlertNewsServiceProvider(ApiServiceFactory serviceFactory) {
        // serviceFactory must be assigned before createService runs, because createService reads
        // it on its last step; reversing these two statements would call a null factory.
        this.serviceFactory = serviceFactory;
        this.newsService = createService(
                new OkHttpClient.Builder()
                        .connectTimeout(10L, TimeUnit.SECONDS)
                        .readTimeout(10L, TimeUnit.SECONDS));
    }

    public final AlertNewsService createService(OkHttpClient.Builder clientBuilder) {
        // Clearing first leaves NetworkInterceptor as the only application interceptor, whatever
        // the builder already held.
        clientBuilder.interceptors().clear();
        clientBuilder.addInterceptor(new NetworkInterceptor());
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(WebService.getInstance().getMobileWsUrl())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(clientBuilder.build())
                .build();
        // The factory, not Retrofit directly, decides how the service interface is created from
        // this Retrofit instance.
        return serviceFactory.alertNewsService(retrofit);
    }
}
