/*
 * Immutable navigation entry with identifiers, a path, a slug and its nested sub-entries.
 */
package app.nav

data class NavItemModel(
    val id: String,
    val label: String,
    val path: String,
    val slug: String,
    val subNavs: List<SubNavItemModel>
) {
}
