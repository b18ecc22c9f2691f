/*
 * Builds the Retrofit-backed search service for a second endpoint, rooted at WebService's JSON
 * URL, with 10-second connect and read timeouts, Gson conversion and RxJava2 call adapters. The
 * service is created once in the constructor and held in sdvService; the class itself issues no
 * requests.
 */
package app.search5;

import okhttp3.OkHttpClient;

import app.api.factory.ApiServiceFactory;

import com.welrenia.android.search.web.service.SearchSdvService;

import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import web.service.WebService;

import search.SdvSearchSource;

public class SdvSearchRepository implements SdvSearchSource
{
	public final ApiServiceFactory apiFactory;
	public final SearchSdvService sdvService;

	public SdvSearchRepository( ApiServiceFactory apiFactory )
	{
		this.apiFactory = apiFactory;

		OkHttpClient.Builder builder = new OkHttpClient.Builder();
		builder.connectTimeout( 10L , TimeUnit.SECONDS );
		builder.readTimeout( 10L , TimeUnit.SECONDS );

		// Called only after apiFactory is assigned, because createService uses it.
		sdvService = createService( builder );
	}

	public final SearchSdvService createService( OkHttpClient.Builder builder )
	{
		Retrofit retrofit = new Retrofit.Builder()
				.baseUrl( WebService.getInstance().getJsonUrl( ) )
				.addCallAdapterFactory( RxJava2CallAdapterFactory.create() )
				.addConverterFactory( GsonConverterFactory.create() )
				.client( builder.build() )
				.build();

		return apiFactory.searchSdvService( retrofit );
	}
}
