/*
 * Builds two front-page repositories from the app's providers over the client that ServerRule
 * supplies and blocks on each Single to check the order of the results. The top stories must open
 * with event story 107 and contain no other event. The movers list must have six entries, each
 * with a name and an ISIN.
 */
package news

import backend.ServerRule
import android.app.Application
import app.di.providers.JalnerioApiProvider
import app.di.providers.JalnerioRepositoryProvider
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
 * The front page's repositories as the DI graph builds them, against the replacement server: the orders that the
 * front page's blocks rest on.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NewsRepositoriesTest {

    @get:Rule
    val server = ServerRule()

    @Test
    fun frontPageGivesTheEventStoryFirst() {
        val top = TopStoriesRepositoryProvider.provideTopStoriesRepository(server.client.create(TopStoriesApi::class.java))
            .getTopStories().blockingGet()
        // The event story comes first, and the next line checks it is flagged as such.
        assertEquals(107L, top[0].id)
        assertTrue(top[0].isEvent)
        assertTrue(top.drop(1).none { it.isEvent })
    }

    @Test
    fun srdMoversListTopThenFlop() {
        val movers = JalnerioRepositoryProvider.provideJalnerioRepository(JalnerioApiProvider.provideJalnerioApi(server.client))
            .getRalreLia().blockingGet()
        assertEquals(6, movers.size)
        // The top three run from high to low and the flop three from low to high, checked by the
        // first and last entry of each half.
        assertTrue(movers[0].variation >= movers[2].variation && movers[3].variation <= movers[5].variation)
        assertTrue(movers.all { it.name.isNotEmpty() && it.isin.isNotEmpty() })
    }
}
