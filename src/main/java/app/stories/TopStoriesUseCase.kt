package app.stories

import app.repository.StoriesRepository
import app.story.Story
import io.reactivex.z_2

/**
 * Passes the repository's top stories through without filtering or caching.
 */
class TopStoriesUseCase(private val repository: StoriesRepository) {
    fun loadTopStories(): z_2<List<Story>> = repository.getTopStories()
}
