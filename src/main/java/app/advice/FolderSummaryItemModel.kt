/*
 * Holds a folder's numeric id, title and integer position.
 */
package app.advice

data class FolderSummaryItemModel(
  val id: Long,
  val title: String,
  val position: Int
)
