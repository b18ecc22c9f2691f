package article.advice

import java.io.Serializable

/**
 * An author of a legacy article: the name the article is signed with.
 */
data class AuthorRef(
    val name: String?
) : Serializable
