package app.newsletter.api

import app.newsletter3.NewsLettersModel
import io.reactivex.Single

/**
 * Daily and weekly newsletters come from separate calls with the same model type.
 */
interface NewsLetterService {
    fun getNewsLettersDaily(): Single<NewsLettersModel>

    fun getNewsLettersWeekly(): Single<NewsLettersModel>
}
