/*
 * Declares one count() contract that returns an Int to implementers.
 */
package app.common

interface Counted {
    fun count(): Int
}
