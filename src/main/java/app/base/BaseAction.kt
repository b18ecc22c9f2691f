/*
 * Abstract action that holds an order and a column count, and is applied to a PageVisitor.
 */
package app.base

import app.page.PageVisitor

abstract class BaseAction(val order: Int, val columns: Int) {
    abstract fun apply(visitor: PageVisitor)
}
