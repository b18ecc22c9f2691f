/*
 * Loads top stories by handing the call straight to StoriesRepository, adding no logic.
 */
package app.stories

import frontpage.domain.StoriesRepository
import app.story.Story
import io.reactivex.Single

class TopStoriesUseCase(private val repository: StoriesRepository) {
    fun loadTopStories(): Single<List<Story>> = repository.getTopStories()
}
