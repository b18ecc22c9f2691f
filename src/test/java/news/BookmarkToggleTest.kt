/*
 * Builds the bookmark repository from the same providers the app uses and drives BookmarkViewModel
 * against a server that ServerRule starts. It checks both the local set held by the
 * BookmarkService singleton and the list the server keeps. The Rx io and main schedulers are
 * swapped for trampoline, so every call completes before the next line runs, and each test starts
 * from a local set holding only 103. The token stored under pulse_token decides the outcome: a
 * real login token in one test and a refused one in the other.
 */
package news

import backend.ServerRule
import android.app.Application
import org.robolectric.RuntimeEnvironment
import app.bookmark2.BookmarkBody
import app.bookmarks.BookmarkIdsUseCase
import app.bookmarks.BookmarkListUseCase
import app.bookmarks.BookmarkSyncUseCase
import app.bookmarkservice.BookmarkService
import app.di.providers.BaseClientProvider
import app.di.providers.BookmarkApiProvider
import app.di.providers.BookmarkRepositoryProvider
import app.folder.BookmarkViewModel
import app.util.PrefsStore
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The bookmark toggle of a story (BookmarkViewModel over its use cases and repository, as the DI
 * graph joins them) against the replacement server, for the demo user.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BookmarkToggleTest {

    @get:Rule
    val server = ServerRule()

    /**
     * Lazy, so it is first built inside a test, after the rule has been applied.
     */
    private val repository by lazy {
        BookmarkRepositoryProvider.provideBookmarkRepository(BookmarkApiProvider.provideBookmarkApi(BaseClientProvider.provideBaseClient()))
    }

    @Before
    fun setUp() {
        // Trampoline runs io and main-thread work on the calling thread, so the view model's calls
        // have finished by the time the assertions run.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        PrefsStore.init(RuntimeEnvironment.getApplication())
        // Seeds the shared singleton, which would otherwise carry state from one test to the next,
        // so each test starts with 103 bookmarked.
        BookmarkService.getInstance().setBookmarks(listOf("103"))
    }

    @After
    fun tearDown() {
        // Restores the default schedulers, and the line after drops the token, so the next test
        // inherits neither.
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
        PrefsStore.remove("pulse_token")
    }

    private fun logIn() {
        // Posts to the login endpoint with the credentials in the query and an empty body.
        val request = Request.Builder().url(server.backend.url() + "/api/v1/auth/login?email=demo@example.org&password=demo1234")
            .post(ByteArray(0).toRequestBody()).build()
        // Stores the token from the JSON answer under pulse_token, the same key the refused test
        // overwrites with an expired value.
        OkHttpClient().newCall(request).execute().use { PrefsStore.putString("pulse_token", JSONObject(it.body!!.string()).getString("token")) }
    }

    @Test
    fun addAndRemoveFollowTheServerList() {
        logIn()
        val viewModel = BookmarkViewModel(BookmarkSyncUseCase(repository), BookmarkIdsUseCase(repository))
        viewModel.addBookmark(BookmarkBody(104))
        viewModel.removeBookmark("103")
        assertTrue(BookmarkService.getInstance().isBookmarked("104"))
        assertFalse(BookmarkService.getInstance().isBookmarked("103"))
        // After adding 104 and removing 103, the server's own list must be exactly 104, which
        // shows that both calls reached the server and not only the local set.
        val list = BookmarkListUseCase(repository).getBookmarks().blockingGet()
        assertEquals(listOf("104"), list.map { it.id })
        assertTrue(list[0].title.isNotEmpty())
    }

    @Test
    fun refusedCallLeavesTheLocalSetUnchanged() {
        // A token the server refuses; both calls must then leave the local set as it was seeded.
        PrefsStore.putString("pulse_token", "expired")
        val viewModel = BookmarkViewModel(BookmarkSyncUseCase(repository), BookmarkIdsUseCase(repository))
        viewModel.removeBookmark("103")
        viewModel.addBookmark(BookmarkBody(105))
        assertTrue(BookmarkService.getInstance().isBookmarked("103"))
        assertFalse(BookmarkService.getInstance().isBookmarked("105"))
    }
}
