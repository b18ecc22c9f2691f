/*
 * Contract for storing NavItem entries: clear all, insert one, read all.
 */
package app.db.dao

import app.model2.NavItem

interface NavHost {
    fun deleteAll()
    fun insert(navItem: NavItem)
    val all: List<NavItem>
}
