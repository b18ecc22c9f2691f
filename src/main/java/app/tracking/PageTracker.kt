/*
 * Combines session, API-call tracking, listener and close capabilities into one tracker with a
 * default way to open page trackers. Each page session gets a random id and builds a view tracker
 * from the host's storage, client, event tracker and clock. It registers that tracker as a
 * listener and logs a Pageview at once. Later flush, pause and close calls are each recorded as an
 * API call under their own command and do their work only through runWhenAvailable.
 */
package app.tracking

import android.net.Uri
import clientcontext.ClientContext
import clientcontext.ClientContextSetter
import app.logging.Logger
import app.metrics.rx.TrackerCommand
import app.rx.handlers.ConfigProvider
import app.view.tracking.ViewId
import app.view.tracking.ViewTracker
import app.view.tracking.ViewTrackerImpl
import com.welredor.android.EventProperties
import java.io.Closeable
import java.util.UUID

interface PageTracker :
  SessionRunner,
  ApiCallTracking,
  Session,
  ListenerRegistry,
  Closeable {

  val sdkConfig: EventHost
  val eventStorage: ClientContext
  val networkClient: ClientContextSetter
  val logger: Logger
  val clock: ConfigProvider

  /**
   * Construction runs inside trackApiCall under CREATE_PAGE_TRACKER, and the new session is
   * returned as its result.
   */
  override fun createPageTracker(
    properties: EventProperties?,
    name: String?,
    url: Uri?,
    referrer: Uri?
  ): ViewTracker {
    return trackApiCall(TrackerCommand.CREATE_PAGE_TRACKER) {
      PageSession(this, name, url, referrer, properties)
    }
  }
}

private class PageSession(
  private val pageTracker: PageTracker,
  name: String?,
  url: Uri?,
  referrer: Uri?,
  properties: EventProperties?
) : ViewTracker {
  private val pageId = ViewId(
    UUID.randomUUID().toString()
  )

  /**
   * The also block runs during construction, so the listener is added and the Pageview logged
   * before any caller holds the session.
   */
  private val page = ViewTrackerImpl(
    pageId = pageId,
    networkClient = pageTracker.networkClient,
    eventStorage = pageTracker.eventStorage,
    name = name,
    url = url,
    referrer = referrer,
    eventTracker = pageTracker.sdkConfig.tracker,
    clock = pageTracker.clock,
    properties = properties,
    currentTimeFunction = System::currentTimeMillis
  ).also { viewTracker ->
    pageTracker.addListener(viewTracker)
    trackEvent(pageId, "Pageview", properties)
  }

  override fun flush() = pageTracker.apiCallTracker.trackApiCall(TrackerCommand.RESUME_PAGE_TRACKER) {
    pageTracker.logger.d { "Page resumed (id: $pageId)" }

    // Flush and close extend the session before acting on the page, but pause does not.
    pageTracker.runWhenAvailable {
      pageTracker.extendSession()

      page.flush()
    }
  }

  override fun close() = pageTracker.apiCallTracker.trackApiCall(TrackerCommand.CLOSE_PAGE_TRACKER) {
    pageTracker.logger.d { "Page stopped (id: $pageId)" }

    pageTracker.runWhenAvailable {
      pageTracker.extendSession()

      page.close()

      // Removing the listener undoes the addListener made at construction, and it happens only
      // after the page is closed.
      pageTracker.removeListener(page)
    }
  }

  override fun pause() = pageTracker.apiCallTracker.trackApiCall(TrackerCommand.PAUSE_PAGE_TRACKER) {
    pageTracker.logger.d { "Page paused (id: $pageId)" }

    pageTracker.runWhenAvailable {
      page.pause()
    }
  }

  /**
   * Only writes a debug log entry and extends the session. The message is passed as a lambda.
   */
  private fun trackEvent(id: ViewId, name: String, properties: EventProperties?) {
    pageTracker.logger.d {
      """
        |Page event tracked (id: $id)
        |name: $name
        |${properties?.let { "properties: $properties" }}
      """.trimMargin()
    }

    pageTracker.extendSession()
  }
}
