/*
 * Holds the mutable client state behind both ClientContext and ClientContextSetter, so one
 * instance can be written through the setters and read by consumers. On each call, getClientInfo
 * copies the current url, host, referrer, title, platform value and user agent into a new
 * ClientInfo.
 */
package clientcontext

import android.net.Uri
import app.state.UserAgentSource
import com.welredor.android.event.api.model.ClientInfo

/**
 * Default implementation of [ClientContext] interface.
 *
 * @property userAgentProvider Supplies the user agent string.
 */
internal class ClientContextImpl constructor(
    private val userAgentProvider: UserAgentSource,
    private val platformProvider: PlatformProvider
) : ClientContext, ClientContextSetter {

    private var url: Uri? = null
    override fun getUrl() = url?.toString()
    override fun setUrl(url: Uri?) {
        this.url = url
    }

    private var referrer: Uri? = null
    override fun setReferrer(referrer: Uri?) {
        this.referrer = referrer
    }

    override fun getClientInfo(): ClientInfo = ClientInfo(
            getUrl(),
            getHost(),
            getReferrer(),
            title,
            platformProvider.getPlatform().value,
            userAgentProvider.getUserAgent())

    fun getHost() = url?.host

    private var viewId: String? = null
    override fun viewId(): String? = viewId

    fun getReferrer() = referrer?.toString()

    private var title: String? = null

    override fun setTitle(title: String?) {
        // Titles are cut to their first 4096 characters, so a 5000-character title keeps 4096;
        // null stays null.
        this.title = title?.take(4096)
    }

    override fun setViewId(viewId: String?) {
        this.viewId = viewId
    }
}
