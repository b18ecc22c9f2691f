/*
 * Carries a navigation list's state: a loading flag, an optional item list and error text.
 */
package navigation3

import app.nav.NavItemModel

data class NavLiveData(
    val isLoading: Boolean = false,
    val navList: MutableList<NavItemModel>? = null,
    val error: String = ""
)
