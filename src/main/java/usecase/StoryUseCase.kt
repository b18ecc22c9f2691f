/*
 * Thin layer over StoryRepository: each method passes its arguments on unchanged and returns the
 * repository's Single. Callers choose between the general, most-read, sub-section-filtered or
 * single-story query.
 */
package usecase

import app.story.Story
import app.story.repository.StoryRepository
import io.reactivex.Single

class StoryUseCase(private val storyRepository: StoryRepository) {

    fun getStories(subSectionIds: List<String>, count: Int): Single<List<Story>> {
        return storyRepository.getStories(subSectionIds, count)
    }

    fun getMostReadStories(): Single<List<Story>> {
        return storyRepository.getMostReadStories()
    }

    /**
     * Unlike getStories, this calls the repository's filtered query, passing limit as its count.
     */
    fun getStoriesBySubSection(subSectionIds: List<String>, limit: Int): Single<List<Story>> {
        return storyRepository.getFilteredStories(subSectionIds, limit)
    }

    fun getStory(id: Long): Single<Story> {
        return storyRepository.getStory(id)
    }

}
