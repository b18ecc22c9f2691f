/*
 * Assembles a video repository by chaining providers: the front-page client feeds the video API,
 * which feeds the repository. Each create call asks all three providers again.
 */
package action

import app.di.providers.FrontPageClientProvider
import app.di.providers.VideoApiProvider
import app.di.providers.VideoRepositoryProvider
import od.VideoRepository

/**
 * Builds the video repository for the screens that make their video view model themselves.
 */
class ActionFactory private constructor() {

    companion object {
        val instance = ActionFactory()
    }

    fun create(): VideoRepository =
        VideoRepositoryProvider.provideVideoRepository(
            VideoApiProvider.provideVideoApi(FrontPageClientProvider.provideFrontPageClient()))
}
