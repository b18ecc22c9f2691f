/*
 * Joins two lists in order, keeping duplicates: ["a"] and ["a","b"] give ["a","a","b"].
 */
package app.tracking

internal class CohortChangesCombiner {
    suspend fun combine(
        qs: List<String>,
        nw: List<String>,
    ): List<String> {
        return qs + nw
    }
}
