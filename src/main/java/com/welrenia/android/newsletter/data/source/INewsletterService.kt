package com.welrenia.android.newsletter.data.source

import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Retrofit adds mode as one more query parameter after the literal query already in the path.
 */
interface INewsletterService {
    /**
     * le retrofit service definit la classe d'interface de service permettant d'executer la query dans la data source
     */
    @GET("premium/newsletters?and")
    fun getNewsletters(@Query("mode") mode: String): Single<Any>
}
