/*
 * Builds the Retrofit-backed IArticleService the first time getOrCreateService is called and keeps
 * it in a companion field. Every later call returns that same instance.
 */
package article.service

import com.welrenia.android.article.data.source.IArticleService
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import web.service.WebService

internal class ArticleServiceProvider {

    companion object {
        private var service: IArticleService? = null

        private fun createService(): IArticleService = Retrofit.Builder().apply {
            baseUrl(WebService.serverUrl("https://api.example/v4/"))
            addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            addConverterFactory(GsonConverterFactory.create())
            client(OkHttpClient.Builder().build())
        }.build().create(IArticleService::class.java)

        /**
         * The elvis branch runs only while service is null: it builds a client and stores it with
         * also before returning it.
         */
        fun getOrCreateService(): IArticleService = service?: createService().also { service = it }

    }
}
