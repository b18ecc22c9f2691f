package clientcontext

import android.net.Uri

/**
 * API for mutating fields defined in [ClientContext].
 */
interface ClientContextSetter {
    /**
     * Passing null clears the stored value.
     */
    fun setUrl(url: Uri?)
    fun setReferrer(referrer: Uri?)
    fun setViewId(viewId: String?)
    fun setTitle(title: String?)
}
