/*
 * Gives the front page list as an RxJava Single, which delivers the full list or one error.
 */
package frontpage.domain

import app.story.Story
import io.reactivex.Single

/**
 * The stories of the front page: the event story first, when there is one, then the top stories.
 */
interface StoriesRepository {
    fun getTopStories(): Single<List<Story>>
}
