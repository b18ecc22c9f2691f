/*
 * Contract to read, replace and refresh a list of NavItem2 entries.
 */
package app.db.dao

import app.model2.NavItem2

interface NavSource {
    fun getNavs(): List<NavItem2>
    fun setNavs(navs: List<NavItem2>)
    fun refresh()
}
