/*
 * Lets the query interpreter call predicates.allPredicates as a two-argument function and returns
 * the function it builds.
 */
package query.interpreter

import app.query2.Predicates
import app.query2.PropertyIdentifier

class AllPredicatesReference(private val predicates: Predicates) : (Any?, Any?) -> Any? {
    override operator fun invoke(property: Any?, arguments: Any?): Any? {
        // Casts throw if inputs have other types or are null.
        val values = (property as PropertyIdentifier).value
        val list = arguments as List<*>
        return allPredicates(values, list)
    }

    fun allPredicates(values: List<*>, list: List<*>): Function1<*, *> {
        return predicates.allPredicates(values, list)
    }
}
