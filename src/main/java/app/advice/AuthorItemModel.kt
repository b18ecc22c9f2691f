/*
 * Holds an author's identity and byline fields, all as strings.
 */
package app.advice

data class AuthorItemModel(
  val slug: String,
  val firstName: String,
  val lastName: String,
  val signature: String,
  val type: String,
  val job: String,
  val id: String
)
