/*
 * Declares the story lookups as RxJava Singles, each emitting one value or an error. The two paged
 * calls take the same subsection ids and page index.
 */
package app.story.repository

import app.story.Story
import io.reactivex.Single

/**
 * Stories of the content API: a page of a section's posts (all of them or only the advice), one
 * post, and the most read.
 */
interface StoryRepository {
    fun getStories(subSectionIds: List<String>, index: Int): Single<List<Story>>
    fun getStory(idStory: Long): Single<Story>
    fun getFilteredStories(subSectionIds: List<String>, index: Int): Single<List<Story>>
    fun getMostReadStories(): Single<List<Story>>
}
