/*
 * Supplies fixed reader settings: article sharing reports as disabled and its share action does
 * nothing, while selection and navigation colors are constants.
 */
package app.article2

import android.app.Activity
import android.content.Context
import android.graphics.Color
import com.evdarix.lib.pdfreader.PdfReader

class ReaderConfiguration : PdfReader.Configuration() {
    override fun isArticlesSharingEnabled(): Boolean = false

    override fun shareArticleContent(article: PdfReader.Article, activity: Activity) {
        // Do nothing
    }

    /**
     * The context is not read, so every call returns the same red.
     */
    override fun getSelectedPageBorderColor(ctx: Context): Int {
        return Color.RED
    }

    override fun getSelectedSectionTextColor(): Int = Color.RED

    override fun getSelectedSectionBackgroundColor(): Int = Color.WHITE

    /**
     * The context is not read, so every call returns the same white.
     */
    override fun getNavigationTintColor(ctx: Context): Int {
        return Color.WHITE
    }

    override fun getNavigationTextColor(): Int = Color.BLACK
}
