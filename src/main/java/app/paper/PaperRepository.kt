/*
 * Implements PaperGateway over a Retrofit PaperService built once per instance. The service runs
 * on an OkHttp client with 10-second timeouts, a disk cache and a single interceptor. Each method
 * wraps a blocking execute() call in Single.create, so the request runs on whichever scheduler the
 * caller subscribes on. Failures mostly surface as bare Throwable errors with no detail.
 * fetchTicket reads the current user profile to pick a location before it builds its request.
 */
package app.paper

import app.util.JsonRpcRequests
import app.util.UserSession
import com.welrenia.android.paper.model.Issue
import com.welrenia.android.paper.model.Ticket
import com.welrenia.android.paper.model.Version
import com.welrenia.android.paper.web.service.PaperService
import com.welrenia.android.user.model.response.AuthenticateEvdarixResponse
import okhttp3.Cache as HttpCache
import okhttp3.OkHttpClient as HttpClient
import okhttp3.OkHttpClient.Builder as HttpClientBuilder
import okhttp3.Interceptor as RequestInterceptor
import io.reactivex.Single
import java.io.File
import java.util.concurrent.TimeUnit
import interceptor.CacheInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import web.service.WebService

class PaperRepository(
        cacheDir: File
) : PaperGateway {

    /**
     * This is built during construction, so every call shares one client and one cache. The cache
     * size is 10 * 1024 * 1024 = 10,485,760 bytes in cacheDir.
     */
    val service = buildService(
            HttpClientBuilder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS)
                    .cache(
                            HttpCache(
                                    cacheDir,
                                    10 * 1024 * 1024.toLong()
                            )
                    ),
            CacheInterceptor()
    )

    fun buildService(builder: HttpClientBuilder, interceptor: RequestInterceptor): PaperService {

        val httpClient: HttpClient = builder.apply {
                    // Clearing first makes the passed interceptor the only application interceptor
                    // on the client, even if the builder already carried others.
                    interceptors().clear()
                    addInterceptor(interceptor)
                }.build()

        // The base URL is read from the WebService singleton once, when the repository is
        // constructed.
        val retrofit = Retrofit.Builder()
                .baseUrl(WebService.getInstance().getEvdarixUrl())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient)
                .build()

        return retrofit.create(
                PaperService::class.java
        )
    }

    /**
     * This is not part of PaperGateway. An exception thrown inside Single.create, such as the one
     * for a non-successful status or a null body hitting the !! assertion, reaches the subscriber
     * as onError.
     */
    fun authenticate(login: String, password: String): Single<AuthenticateEvdarixResponse> {

        return Single.create { emitter ->

            val res = service.authenticate(JsonRpcRequests.authenticateRequest(login, password)).execute()

            if (!res.isSuccessful) {
                throw Exception()
            }

            val response = res.body()!!

            emitter.onSuccess(response)

        }
    }

    override fun fetchVersions(locationId: String, pos: String): Single<List<Version>> {

        return Single.create { emitter ->

            val request = JsonRpcRequests.versionRequest()

            val res = service.getVersionList(request).execute()

            // A successful response must carry a body, and its versions list is emitted as
            // received.
            if (res != null && res.isSuccessful) {

                val versionList = res.body()!!.versions

                emitter.onSuccess(versionList)

            } else {
                emitter.onError(Throwable())
            }
        }
    }

    /**
     * Requests run one after another, one per version in list order, and each successful
     * response's issues are appended in that order. A failed response for one version is skipped
     * instead of failing the Single. For example, with three versions where the second fails, the
     * result holds the first and third versions' issues. An empty versions list emits an empty
     * list.
     */
    override fun fetchIssues(versions: List<Version>, locationId: String, pos: String, limit: Int): Single<List<Issue>> {

        return Single.create { emitter ->

            val issues = ArrayList<Issue>()

            for (version in versions) {

                // limit is sent with every per-version request; the merged list is not cut to it.
                val request = JsonRpcRequests.withVersion(
                        null,
                        version.versionId,
                        locationId,
                        pos,
                        limit
                )

                service.getIssueList(request).execute()
                        .takeIf { response -> response != null && response.isSuccessful }
                        ?.let { response ->
                            issues.addAll(response.body()!!.issues)
                        }

            }

            emitter.onSuccess(issues)
        }
    }

    override fun fetchTicket(productCode: String, issueId: String, ticketId: String): Single<Ticket> {

        return Single.create { emitter ->

            val userProfile = UserSession.getProfile()
            // Without a usable profile location the default location is used
            val locationID = when {
                userProfile == null -> DEFAULT_LOCATION_ID
                // A store-linked profile uses the default location even when it carries its own
                // location id.
                userProfile.isStoreLinked -> DEFAULT_LOCATION_ID
                userProfile.profile.locationId.isEmpty() -> DEFAULT_LOCATION_ID
                else -> userProfile.profile.locationId
            }

            val request = JsonRpcRequests.createIssueRequest(productCode, locationID, ticketId)

            // onSuccess is reached only with a non-null ticket. The elvis branch runs only when
            // takeIf yields null, because let returns Unit otherwise. An exception thrown by
            // execute() itself leaves the lambda and becomes onError.
            service.getTicket(request).execute()
                    .takeIf { response -> response != null && response.isSuccessful && response.body()!!.ticket != null }
                    ?.let { response ->
                        emitter.onSuccess(response.body()!!.ticket)
                    }
                    ?: emitter.onError(Throwable())

        }
    }

    override fun purchase(productCode: String, issueId: String, ticketNumber: String, ticketValue: String, locationID: String, paymentCardID: String): Single<Boolean> {

        return Single.create { emitter ->

            val request = JsonRpcRequests.purchaseIssueRequest(productCode, issueId, ticketNumber, ticketValue, locationID, paymentCardID)

            // Success is judged by the HTTP status alone and the body is not inspected, so the
            // Single emits true or an error, never false.
            service.purchase(request).execute()
                    .takeIf { response -> response != null && response.isSuccessful }
                    ?.let {
                        emitter.onSuccess(true)
                    }
                    ?: emitter.onError(Throwable())

        }
    }

    companion object {

        /**
         * This is the fallback location id that fetchTicket uses when the profile gives no usable
         * location.
         */
        private const val DEFAULT_LOCATION_ID = "04ec50ed-e626-4b1e-925f-df8a22b92139"
    }

}
