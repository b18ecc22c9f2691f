package app.newsletter.api

import app.newsletter3.NewsLetterModel
import io.reactivex.Single

/**
 * Daily and weekly newsletters come from separate properties with the same model type.
 */
interface NewsLetterService {
    val newsLettersDaily: Single<NewsLetterModel>

    val newsLettersWeekly: Single<NewsLetterModel>
}
