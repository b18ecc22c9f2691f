/*
 * Immutable newsletter screen state: loading flag, one optional NewsLetterItem (null by default),
 * and error text.
 */
package app.newsletter4

import app.newsletter5.NewsLetterItem

data class NewsLetterState(
    val isLoading: Boolean = false,
    val newsLetter: NewsLetterItem? = null,
    val error: String = ""
) {
    override fun toString(): String {
        return "NewsLettersLiveData(isLoading=$isLoading, newsLetter=$newsLetter, error=$error)"
    }
}
