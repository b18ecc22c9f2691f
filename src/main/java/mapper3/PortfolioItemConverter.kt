/*
 * Maps a NewsLettersModel onto a NewsLetterItem by copying its fields one to one, for use through
 * BaseConverter.
 */
package mapper3

import app.newsletter3.NewsLettersModel
import app.newsletter5.NewsLetterItem
import consent2.BaseConverter

class PortfolioItemConverter : BaseConverter<NewsLettersModel, NewsLetterItem>() {

    override fun convert(obj: NewsLettersModel): NewsLetterItem {
        // Each argument is named, so the field pairing does not depend on the constructor's
        // parameter order.
        return NewsLetterItem(
            id = obj.id,
            date = obj.date,
            title = obj.title,
            subtitle = obj.subtitle,
            description = obj.description,
            content = obj.content
        )
    }
}
