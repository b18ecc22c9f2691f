/*
 * Fetches a token from the remote API and exposes it through the SearchSource observe method. Each
 * emitted entity is mapped to a GlobalToken carrying its access token and expiry.
 */
package app.globaltoken

import app.auth.GlobalTokenEntity
import app.auth2.GlobalToken
import com.welrenia.android.user.global_token.data.remote.api.GlobalTokenApi
import consent2.BaseConverter
import io.reactivex.Single
import search.source.SearchSource

class GlobalTokenRepository(private val globalTokenApi: GlobalTokenApi) : SearchSource {

    override fun observe(): Single<GlobalToken> =
        globalTokenApi.getGlobalToken().map { token -> GlobalTokenConverter().convert(token) }

    class GlobalTokenConverter : BaseConverter<GlobalTokenEntity, GlobalToken>() {
        override fun convert(obj: GlobalTokenEntity): GlobalToken =
            GlobalToken(obj.accessToken, obj.expiresIn)
    }
}
