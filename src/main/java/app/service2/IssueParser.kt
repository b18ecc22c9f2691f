/*
 * Implements UserApi by forwarding each call to a WebFgUserApi fetched through a Hilt entry point
 * on the application context.
 */
package app.service2

import app.data.entity.ReaderTokenResponse
import app.user.api.UserApi
import com.welrenia.android.app.BaseApplication
import com.welrenia.android.user.user_token.data.remote.api.WebFgUserApi
import dagger.hilt.android.EntryPointAccessors
import io.reactivex.Single

/**
 * UserApi over the account API (WebFgUserApi, GET api/v1/reader), which it takes from the
 * application's component on first use.
 */
class IssueParser : UserApi {

    /**
     * Entry point interface whose provideApi is how the application component hands out the API
     * instance.
     */
    interface IssueParserEntry {
        fun provideApi(): WebFgUserApi
    }

    /**
     * lazy defers the lookup to the first fetch, so creating this object needs no ready component;
     * Kotlin's default lazy is synchronized, so concurrent first calls share one instance.
     */
    private val api: WebFgUserApi by lazy {
        EntryPointAccessors.fromApplication(BaseApplication.getAppContext(), IssueParserEntry::class.java).provideApi()
    }

    override fun fetchReaderToken(date: String, format: String): Single<ReaderTokenResponse> =
        api.getIssueToken(date = date, format = format)
}
