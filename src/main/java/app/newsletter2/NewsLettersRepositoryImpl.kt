/*
 * Implements NewsLetterService by wrapping the blocking daily and weekly newsletter API calls in
 * RxJava Singles. Each Single starts its fetch when subscribed. A successful response with a body
 * is mapped through RawMaterialsDtoMapper into a NewsLettersModel, and any other outcome is
 * signalled as an error. The daily and weekly paths share the same logic and differ only in the
 * endpoint they call.
 */
package app.newsletter2

import app.mapper.RawMaterialsDtoMapper
import app.newsletter.api.NewsLetterService
import app.newsletter3.NewsLettersModel
import com.welrenia.android.newsletter.data.api.NewsLettersApi
import io.reactivex.Single
import io.reactivex.SingleEmitter

class NewsLettersRepositoryImpl(private val api: NewsLettersApi) : NewsLetterService
{

    private val mapper: RawMaterialsDtoMapper = RawMaterialsDtoMapper()
    private fun fetchDaily(emitter: SingleEmitter<NewsLettersModel>)
    {

            try {
                // execute() runs the call synchronously on whichever thread subscribes, because
                // Single.create does not switch threads itself.
                val response = api.getNewsLettersDaily().execute()
                when
                {
                    // A failed status and a missing body both end in the same generic French
                    // error, so subscribers cannot tell them apart by the message.
                    response != null && response.isSuccessful ->
                    {
                        if (response.body() != null) {
                            val ar: NewsLettersModel = mapper.convert(response.body()!!);
                            emitter.onSuccess(ar)

                        } else
                            emitter.onError(Exception("Erreur lors de la récupération des données."))

                    }
                    else ->
                        emitter.onError(Exception("Erreur lors de la récupération des données."))

                }
            } catch (e: Exception)
            {
                // Network and mapping exceptions reach subscribers unchanged through onError.
                emitter.onError(e)
            }
    }
    private fun fetchWeekly(emitter: SingleEmitter<NewsLettersModel>) {



        try {
            val response = api.getNewsLettersWeekly().execute()
            when {
                response != null && response.isSuccessful -> {
                    if (response.body() != null) {
                        val ar: NewsLettersModel = mapper.convert(response.body()!!);
                        emitter.onSuccess(ar)

                    } else
                        emitter.onError(Exception("Erreur lors de la récupération des données."))

                }
                else ->
                    emitter.onError(Exception("Erreur lors de la récupération des données."))

            }
        } catch (e: Exception)
        {
            emitter.onError(e)
        }
    }
    override fun getNewsLettersDaily(): Single<NewsLettersModel>
    {
        // Nothing runs until a subscription, and each new subscriber triggers its own request.
        return Single.create { emitter -> fetchDaily(emitter) }

    }

    override fun getNewsLettersWeekly(): Single<NewsLettersModel>
    {
        return Single.create { emitter -> fetchWeekly(emitter) }

    }
}
