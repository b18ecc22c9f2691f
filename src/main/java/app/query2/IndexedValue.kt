/*
 * Pairs a value of any type, possibly null, with an integer index.
 */
package app.query2

class IndexedValue(val value: Any?, val index: Int)
