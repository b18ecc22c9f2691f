package app.newsletter.api

import app.newsletter3.NewsLetterModel
import io.reactivex.z_2

/**
 * Daily and weekly newsletters come from separate properties with the same model type.
 */
interface NewsLetterService {
    val newsLettersDaily: z_2<NewsLetterModel>

    val newsLettersWeekly: z_2<NewsLetterModel>
}
