/*
 * Fetches top stories and flattens the response into one list: the optional event story first,
 * then each item in order, all converted by one shared ContentMapper. A missing event or item list
 * is skipped, so an empty response gives an empty list.
 */
package frontpage.stories

import app.story.Story
import io.reactivex.Single
import mapper.ContentMapper
import frontpage.domain.StoriesRepository
import com.welrenia.android.frontpage.article.data.remote.api.TopStoriesApi

class TopStoriesRepositoryImpl(private val api: TopStoriesApi) : StoriesRepository {
    private val storyMapper = ContentMapper()

    override fun getTopStories(): Single<List<Story>> {
        return api.getTopStories().map { answerResponse ->
            val storyList = ArrayList<Story>()
            val eventStory = answerResponse.event
            if (eventStory != null) {
                // Only runs when an event story exists, and always before that story is converted.
                storyMapper.requestRefresh()
                val story = storyMapper.convert(eventStory)
                storyList.add(story)
            }
            val items = answerResponse.items
            if (items != null) {
                items.map { storyList.add(storyMapper.convert(it)) }
            }
            storyList
        }
    }
}
