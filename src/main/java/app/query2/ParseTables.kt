/*
 * Bundles a char matrix, an int matrix, an offset array and a flag array into one holder.
 */
package app.query2

class ParseTables(val chars: Array<CharArray>, val ints2d: Array<IntArray>, val offsets: IntArray, val flags: BooleanArray)
