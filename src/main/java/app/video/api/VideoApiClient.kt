/*
 * Builds a new repository on every instance() call, wiring the front-page client into the video
 * API; nothing is cached between calls.
 */
package app.video.api

import app.di.providers.FrontPageClientProvider
import app.di.providers.VideoApiProvider
import od.VideoRepository
import rx.action.VideoRepositoryImpl

/**
 * The video repository on the video API's client, for the screens that build their view model
 * themselves.
 */
object VideoApiClient {
    fun instance(): VideoRepository =
        VideoRepositoryImpl(VideoApiProvider.provideVideoApi(FrontPageClientProvider.provideFrontPageClient()))
}
