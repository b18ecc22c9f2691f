/*
 * Declares a source whose Single emits the front-page ticker list once, or an error.
 */
package app.feed.repository

import frontpage.FrontPageTicker
import io.reactivex.Single

interface FeedRepository {
    fun fetchItems(): Single<List<FrontPageTicker>>
}
