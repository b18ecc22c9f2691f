package clientcontext

import com.welredor.android.event.api.model.ClientInfo

/**
 * Read access to the current URL, the client info and the view id.
 */
interface ClientContext {
    /**
     * Null until a URL has been set.
     */
    fun getUrl(): String?
    fun getClientInfo(): ClientInfo
    /**
     * Null until a view id has been set.
     */
    fun viewId(): String?
}
