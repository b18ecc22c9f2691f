package news

import android.app.Application
import app.di.providers.I10ApiProvider
import app.di.providers.I10RepositoryProvider
import app.di.providers.JalnerioApiProvider
import app.di.providers.JalnerioRepositoryProvider
import app.di.providers.NewsLettersApiProvider
import app.di.providers.NewsLettersRepositoryProvider
import app.di.providers.StoryApiProvider
import app.di.providers.StoryRepositoryProvider
import app.di.providers.TopStoriesRepositoryProvider
import com.welrenia.android.frontpage.article.data.remote.api.TopStoriesApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The news repositories as the DI graph builds them, against the replacement server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NewsRepositoriesTest {

    @get:Rule
    val server = NewsServer()

    private val stories by lazy { StoryRepositoryProvider.provideStoryRepository(StoryApiProvider.provideStoryApi(server.client)) }

    @Test
    fun sectionListsStoriesNewestFirstWithTheirSection() {
        val page = stories.getStories(arrayListOf("sec-marches"), 1).blockingGet()
        assertEquals(listOf(107L, 101L, 102L, 108L, 109L), page.map { it.id })
        assertEquals("Marchés", page[0].section.label)
        assertTrue(page[0].authors.isNotEmpty())
    }

    @Test
    fun adviceFeedKeepsOnlyAdviceStories() {
        val advice = stories.getFilteredStories(arrayListOf(), 1).blockingGet()
        assertEquals(listOf(103L, 104L, 105L), advice.map { it.id })
        assertEquals("Achat", advice[0].advice.label)
    }

    @Test
    fun storyDetailHasItsTextAndRelatedStoriesAndUnknownIdFails() {
        val story = stories.getStory(103).blockingGet()
        assertTrue(story.description.startsWith("<p>"))
        assertTrue(story.relatedStories.isNotEmpty())
        assertTrue(stories.getStory(999).test().await().errorCount() == 1)
    }

    @Test
    fun frontPageGivesTheEventStoryFirst() {
        val top = TopStoriesRepositoryProvider.provideTopStoriesRepository(server.client.create(TopStoriesApi::class.java))
            .getTopStories().blockingGet()
        assertEquals(107L, top[0].id)
        assertTrue(top[0].isEvent)
        assertTrue(top.drop(1).none { it.isEvent })
    }

    @Test
    fun srdMoversListTopThenFlop() {
        val movers = JalnerioRepositoryProvider.provideJalnerioRepository(JalnerioApiProvider.provideJalnerioApi(server.client))
            .getRalreLia().blockingGet()
        assertEquals(6, movers.size)
        assertTrue(movers[0].variation >= movers[2].variation && movers[3].variation <= movers[5].variation)
        assertTrue(movers.all { it.name.isNotEmpty() && it.isin.isNotEmpty() })
    }

    @Test
    fun newslettersAreTheDailyAndTheWeeklyOne() {
        val service = NewsLettersRepositoryProvider.provideNewsLettersRepository(NewsLettersApiProvider.provideNewsLettersApi(server.client))
        assertEquals("La lettre de 8h30", service.getNewsLettersDaily().blockingGet().title)
        assertTrue(service.getNewsLettersWeekly().blockingGet().content.contains("<h2>"))
    }

    @Test
    fun i10HomeAndSelectionLines() {
        val i10 = I10RepositoryProvider.provideI10Repository(I10ApiProvider.provideI10Api(server.client))
        val home = i10.fetchSnapshot().blockingGet()
        assertEquals("I10LARGE", home.largeCap.indice.id)
        assertEquals(100.0, home.yield.indice.creationDatePrice, 0.0)
        val lines = i10.getListSelection("large-cap").blockingGet()
        assertEquals(4, lines.size)
        assertEquals(48.1, lines[0].rate, 0.0)
        assertTrue(lines[0].comment.isNotEmpty())
        assertTrue(i10.getListSelection("none").test().await().errorCount() == 1)
    }
}
