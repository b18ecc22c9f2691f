package app.query2

/*
 * A combine operation on values of S together with its empty value.
 */
interface Monoid<S> {
    /**
     * Implementations should be associative, with empty() as the identity on both sides.
     */
    fun combine(first: S, second: S): S
    fun empty(): S
}
