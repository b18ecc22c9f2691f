/*
 * Yield variant of Segment, pairing an index with its performance figures.
 */
package app.model3

data class Yield(
    val indice: Indice,
    val performances: Performances
) : Segment()
