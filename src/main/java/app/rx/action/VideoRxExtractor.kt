/*
 * Singleton accessor that returns whatever VideoApiClient.instance() gives on each call.
 */
package app.rx.action

import app.video.api.VideoApiClient
import od.VideoRepository

/**
 * The video repository of the video list (see VideoApiClient).
 */
object VideoRxExtractor {
    fun get(): VideoRepository = VideoApiClient.instance()
}
