/*
 * Returns a new map holding both maps' entries, where mapB's value wins on a shared key.
 */
package app.query2

fun <T, U> mergeMaps(map: Map<T, U>, mapB: Map<T, U>): Map<T, U> {
    return buildMap {
        putAll(map)
        putAll(mapB)
    }
}
