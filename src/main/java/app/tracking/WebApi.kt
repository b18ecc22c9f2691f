package app.tracking

import android.net.Uri
import clientcontext.ClientContextSetter
import app.metrics.rx.TrackerCommand

/**
 * Page/web facade: forwards each setter to [pageSink]; the referrer, title and
 * URL setters are recorded as tracked API calls.
 */
internal interface WebApi : ClientContextSetter, ApiCallTracking {
    val pageSink: WebPageSink

    /**
     * Only dispatch happens inside trackApiCall; the sink may queue the page update until a
     * session exists.
     */
    override fun setReferrer(referrer: Uri?) = trackApiCall(TrackerCommand.SET_REFERRER) {
        pageSink.setReferrer(referrer)
    }

    override fun setTitle(title: String?) = trackApiCall(TrackerCommand.SET_TITLE) {
        pageSink.setTitle(title)
    }

    override fun setUrl(url: Uri?) = trackApiCall(TrackerCommand.SET_URL) {
        pageSink.setUrl(url)
    }

    /**
     * Unlike the other setters, this is not recorded as a tracked API call.
     */
    override fun setViewId(viewId: String?) = pageSink.setViewId(viewId)
}
