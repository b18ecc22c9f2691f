package app.stories

import app.repository.StoriesRepository
import app.story.Story
import io.reactivex.Single

/**
 * Passes the repository's top stories through without filtering or caching.
 */
class TopStoriesUseCase(private val repository: StoriesRepository) {
    fun loadTopStories(): Single<List<Story>> = repository.getTopStories()
}
