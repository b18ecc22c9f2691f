package app.tracking

import android.net.Uri
import clientcontext.ClientContextSetter

/**
 * Dispatches the page setters onto the running session's page, queueing them
 * for replay while no session exists yet.
 */
internal interface WebPageSink : ClientContextSetter, SessionRunner, SessionFinisher {
    override fun setReferrer(referrer: Uri?) = runWhenAvailable {
        // finish() runs before the page update, when the closure executes against the session.
        finish()
        it.page().setReferrer(referrer)
    }

    override fun setTitle(title: String?) = runWhenAvailable {
        finish()
        it.page().setTitle(title)
    }

    override fun setUrl(url: Uri?) = runWhenAvailable {
        finish()
        it.page().setUrl(url)
    }

    /**
     * Unlike the other setters, this one does not call finish().
     */
    override fun setViewId(viewId: String?) = runWhenAvailable {
        it.page().setViewId(viewId)
    }
}
