/*
 * Holds one newsletter's six text fields; toString prints them all under the label
 * NewsLettersItemModel.
 */
package app.newsletter5

data class NewsLetterItem(
    val id: String,
    val date: String,
    val title: String,
    val subtitle: String,
    val description: String,
    val content: String
) {
    override fun toString(): String {
        return "NewsLettersItemModel(id=$id, date=$date, title=$title, subtitle=$subtitle, description=$description, content=$content)"
    }

}
