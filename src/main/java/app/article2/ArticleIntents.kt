/*
 * A null context does nothing; if no app can view the address, startActivity throws
 * ActivityNotFoundException.
 */
package app.article2

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Opens an article's web address in the browser.
 */
object ArticleIntents {

    fun openUrl(context: Context?, url: String) {
        context?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}
