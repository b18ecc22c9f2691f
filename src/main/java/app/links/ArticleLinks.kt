/*
 * Two Context extensions: one reads the stored session profile, where a missing profile counts as
 * false; the other starts the article screen from this context.
 */
package app.links

import android.content.Context
import app.util.UserSession
import com.welrenia.android.article.ui.activity.ArticleActivity

/**
 * Whether a folder article can open in the app: it needs the user's account (a logged-in
 * profile); otherwise it opens on the web.
 */
fun Context.isFollowingFox1Account(): Boolean = UserSession.getProfile()?.isLoggedIn == true

/**
 * Opens the article with that id in the article screen.
 */
fun Context.openArticle(id: String) {
    startActivity(ArticleActivity.createIdIntent(this, id))
}
