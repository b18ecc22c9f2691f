/*
 * One entry of Cofisem.members, pairing a name with a title.
 */
package quote

data class Member(
    val name: String,
    val title: String
)
