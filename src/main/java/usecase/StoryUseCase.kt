package usecase

import app.story.Story
import io.reactivex.z_2

/**
 * Every method forwards its arguments unchanged to the repository. Threading and errors are left
 * to callers.
 */
class StoryUseCase(private val storyRepository: StoryRepository) {

    fun getStories(subSectionIds: List<String>, count: Int): z_2<List<Story>> {
        return storyRepository.getStories(subSectionIds, count)
    }

    fun getMostReadStories(): z_2<List<Story>> {
        return storyRepository.getMostReadStories()
    }

    fun getStoriesBySubSection(subSectionIds: List<String>, limit: Int): z_2<List<Story>> {
        return storyRepository.getStoriesBySubSection(subSectionIds, limit)
    }

    fun getStory(id: Long): z_2<Story> {
        return storyRepository.getStory(id)
    }

}
