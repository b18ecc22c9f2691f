/*
 * Large-cap variant of Segment, pairing an index with its performance figures.
 */
package app.model3

data class LargeCap(
    val indice: Indice,
    val performances: Performances
) : Segment()
