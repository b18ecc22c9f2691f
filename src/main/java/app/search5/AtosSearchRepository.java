/*
 * Runs search and most-seen lookups against an HTTP API as RxJava Singles. The constructor builds
 * an OkHttp client with 10-second connect and read timeouts, then hands the factory a Retrofit
 * instance rooted at WebService's base URL, with Gson and RxJava2 adapters, to obtain the service.
 * Each Single wraps a blocking execute() call and emits either the response body or an error
 * carrying the error body text.
 */
package app.search5;

import okhttp3.OkHttpClient;

import app.api.factory.ApiServiceFactory;

import com.welrenia.android.app.common.model.StreamItemType;
import com.welrenia.android.search.model.SearchAtosEntry;
import com.welrenia.android.search.model.SearchAtosResult;
import com.welrenia.android.search.web.service.SearchAtosService;

import io.reactivex.SingleEmitter;

import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import web.service.WebService;

import searchdata.SearchRepository;

public class AtosSearchRepository implements SearchRepository
{
	public final ApiServiceFactory apiFactory;
	public final SearchAtosService atosService;

	public AtosSearchRepository( ApiServiceFactory apiFactory )
	{
		this.apiFactory = apiFactory;

		OkHttpClient.Builder builder = new OkHttpClient.Builder();
		builder.connectTimeout( 10L , TimeUnit.SECONDS );
		builder.readTimeout( 10L , TimeUnit.SECONDS );

		// apiFactory must be assigned before this call, because createService reads it.
		atosService = createService( builder );
	}

	@Override
	public io.reactivex.Single<SearchAtosResult> search(String query, StreamItemType type) {
		// Nothing is sent until subscription, and execute() then blocks the subscribing thread.
		return io.reactivex.Single.create(emitter -> fetchSearch( query, type, emitter));
	}

	@Override
	public io.reactivex.Single<List<SearchAtosEntry>> getMostSeen() {
		return io.reactivex.Single.create(emitter -> fetchMostSeen( emitter));
	}

	public final SearchAtosService createService( OkHttpClient.Builder builder )
	{
		Retrofit retrofit = new Retrofit.Builder()
				.baseUrl( WebService.getInstance().getBaseUrl() )
				.addCallAdapterFactory( RxJava2CallAdapterFactory.create() )
				.addConverterFactory( GsonConverterFactory.create() )
				.client( builder.build() )
				.build();

		return apiFactory.searchAtosService( retrofit );
	}

	public final void fetchMostSeen( SingleEmitter emitter ) throws Exception
	{
		Response<List<SearchAtosEntry>> execute = atosService.getMostSeen("YOUR_APP_ID").execute();
		if ( execute.isSuccessful() )
		{
			emitter.onSuccess(execute.body() );
		} else
		{
			// Any response outside 2xx becomes an error whose message is the raw error body. For
			// example, a 404 with body `not found` yields a Throwable with that message.
			emitter.onError( new Throwable( execute.errorBody().string() ) );
		}
	}

	public final void fetchSearch( String query, StreamItemType type, SingleEmitter emitter ) throws Exception
	{
		// A null type is sent as null instead of an enum name.
		Response<SearchAtosResult> execute = atosService.search( query , type != null ? type.name() : null, "YOUR_APP_ID").execute();
		if ( execute.isSuccessful() )
		{
			emitter.onSuccess(execute.body() );
		} else
		{
			emitter.onError( new Throwable( execute.errorBody().string() ) );
		}
	}
}
