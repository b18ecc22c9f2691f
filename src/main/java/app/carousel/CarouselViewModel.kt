/*
 * Pairs an Issue with a title built once, so the pair can be parcelled into an Intent; every other
 * property reads straight through to the issue.
 */
package app.carousel

import android.os.Parcelable
import com.welrenia.android.paper.model.Issue
import kotlinx.parcelize.Parcelize

/**
 * One issue as the kiosk shows it: its title ("N°2746 du 12/12/2026"), ids, price and whether the
 * user may read it.
 */
@Parcelize
class CarouselViewModel(val issue: Issue, val title: String) : Parcelable {

    constructor(issue: Issue) : this(issue, titleOf(issue))

    val evdarixId: String get() = issue.evdarixId
    val issueId: String get() = issue.evdarixId
    val name: String get() = title
    val price: String get() = issue.price
    val productId: String get() = issue.productId
    val purchased: Boolean get() = issue.hasright()

    companion object {
        fun titleOf(issue: Issue): String {
            // A date "2026-12-12" splits into three parts that are reversed and joined as
            // "12/12/2026". Any other shape, such as "2026-12", is kept as it is, and a null date
            // gives an empty string. A null number drops the prefix.
            val date = issue.date?.split("-")?.takeIf { it.size == 3 }?.reversed()?.joinToString("/") ?: issue.date.orEmpty()
            return (if (issue.number != null) "N°${issue.number} du " else "") + date
        }
    }
}
