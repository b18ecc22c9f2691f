/*
 * Forwards each call to the injected service and returns its Single unchanged.
 */
package app.newsletter6

import app.newsletter.api.NewsLetterService
import app.newsletter3.NewsLettersModel
import io.reactivex.Single

/**
 * The current newsletters: the daily one (fetchNewsLetters) and the weekly one
 * (fetchArchivedLetters).
 */
class NewsLettersUseCase(private val newsLetterService: NewsLetterService) {

    fun fetchNewsLetters(): Single<NewsLettersModel> = newsLetterService.getNewsLettersDaily()

    /**
     * Nothing is subscribed here; the caller picks the schedulers and subscribes.
     */
    fun fetchArchivedLetters(): Single<NewsLettersModel> = newsLetterService.getNewsLettersWeekly()
}
