/*
 * JUnit rule that gives each test its own backend and a Retrofit client. Afterwards it stops the
 * backend and removes the property, so a later test cannot reach a stopped server.
 */
package backend

import org.junit.rules.ExternalResource
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import web.service.WebService

/**
 * The replacement server on a free port for each test, the app's server setting pointed at it, and a client like
 * the app's (Gson, RxJava2) on that setting.
 */
class ServerRule : ExternalResource() {
    lateinit var backend: Backend
    lateinit var client: Retrofit

    override fun before() {
        backend = Backend.start(0)
        System.setProperty("welrenia.server", backend.url())
        // The client is built only after the property is set, so WebService.serverUrl resolves to
        // the backend rather than the given fallback.
        client = Retrofit.Builder()
            .baseUrl(WebService.serverUrl("https://api.example/"))
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
    }

    override fun after() {
        backend.stop()
        System.clearProperty("welrenia.server")
    }
}
