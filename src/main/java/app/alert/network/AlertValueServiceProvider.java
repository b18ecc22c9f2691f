/*
 * Builds one Retrofit-backed AlertValueService when the provider is constructed, in the same way
 * as AlertNewsServiceProvider. The constructor passes an OkHttp builder with 10-second connect and
 * read timeouts to createService. createService installs NetworkInterceptor and builds Retrofit
 * against the WebService base URL rather than the mobile URL. It then has the ApiServiceFactory
 * produce the service.
 */
package app.alert.network;

import alert.AlertValueProvider;

import app.network.NetworkInterceptor;

import app.api.factory.ApiServiceFactory;

import com.welrenia.android.alert.web.service.AlertValueService;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import web.service.WebService;

public class AlertValueServiceProvider implements AlertValueProvider {

    public final AlertValueService valueService;

    public final ApiServiceFactory serviceFactory;

    public AlertValueServiceProvider(ApiServiceFactory serviceFactory) {
        // The factory has to be set first, since createService calls
        // serviceFactory.alertValueService and would otherwise hit null.
        this.serviceFactory = serviceFactory;
        this.valueService = createService(
                new OkHttpClient.Builder()
                        .connectTimeout(10L, TimeUnit.SECONDS)
                        .readTimeout(10L, TimeUnit.SECONDS));
    }

    public final AlertValueService createService(OkHttpClient.Builder clientBuilder) {
        // Clearing first leaves NetworkInterceptor as the only application interceptor,
        // whatever the builder already held.
        clientBuilder.interceptors().clear();
        clientBuilder.addInterceptor(new NetworkInterceptor());
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(WebService.getInstance().getBaseUrl())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(clientBuilder.build())
                .build();
        return serviceFactory.alertValueService(retrofit);
    }
}
