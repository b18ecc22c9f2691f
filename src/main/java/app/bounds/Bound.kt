/*
 * Models a bound as absent (Unbounded), failed with a message (Error) or a concrete Value, and
 * supplies the rules the combiners use to merge and rank bounds. mergeWith settles errors and
 * unbounded sides itself and calls op only when both sides are values; merge adapts a plain value
 * op to it. compareLower and compareUpper rank the non-value cases in opposite ways and are
 * exposed as comparators for choosing between whole lists.
 */
package app.bounds

sealed interface Bound<out A> {
  /**
   * Only a Value is transformed; Unbounded and Error are returned as the same instance, which fits
   * any B because both are Bound<Nothing>.
   */
  fun <B> map(transform: (A) -> B): Bound<B> =
    when (this) {
      is Unbounded ->
        this
      is Error ->
        this
      is Value ->
        Value(transform(v))
    }

  fun value(): A? =
    when (this) {
      is Value ->
        v
      else ->
        null
    }

  object Unbounded : Bound<Nothing>

  data class Error(val error: String) : Bound<Nothing>

  data class Value<A>(val v: A) : Bound<A>

  companion object {
    fun <A : Comparable<A>> lowerComparator(): Comparator<Bound<A>> =
      Comparator { x, y -> compareLower(x, y) }

    fun <A : Comparable<A>> upperComparator(): Comparator<Bound<A>> =
      Comparator { x, y -> compareUpper(x, y) }

    fun <A> fromNullable(a: A?): Bound<A> =
      when (a) {
        null ->
          Unbounded
        else ->
          Value(a)
      }

    // The clamp combiner keeps the larger of two errors and lets an unbounded side dominate.
    fun <A> mergeWith(
      combiner: Combiner,
      lhs: Bound<A>,
      rhs: Bound<A>,
      op: (A, A) -> Bound<A>
    ): Bound<A> =
      when {
        combiner == Combiner.ClampCombiner &&
          lhs is Error &&
          rhs is Error &&
          lhs.error > rhs.error ->
          lhs

        // A larger right error yields that error; equal errors fall through to the
        // general rule.
        combiner == Combiner.ClampCombiner &&
          lhs is Error &&
          rhs is Error &&
          lhs.error < rhs.error ->
          rhs

        // This is checked before the left-unbounded case, so two unbounded sides return lhs, and a
        // left Value(3) with a right Unbounded gives Value(3).
        combiner == Combiner.ClampCombiner && rhs is Unbounded ->
          lhs

        // Under clamp a left Unbounded wins over a right Value or Error, whereas the general rule
        // below would return rhs.
        combiner == Combiner.ClampCombiner && lhs is Unbounded ->
          Unbounded

        else -> {
          // General rule: a Value paired with Unbounded on either side keeps the Value, an Error
          // beats a Value on either side, and two errors keep the lexicographically larger
          // message, e.g. "b" over "a".
          when (lhs) {
            is Value -> {
              when (rhs) {
                is Value -> {
                  op(lhs.v, rhs.v)
                }
                is Unbounded ->
                  lhs
                is Error ->
                  rhs
              }
            }
            is Unbounded ->
              rhs
            is Error ->
              when (rhs) {
                is Error ->
                  Error(
                    maxOf(lhs.error, rhs.error)
                  )
                else ->
                  lhs
              }
          }
        }
      }

    fun <A> merge(
      combiner: Combiner,
      lhs: Bound<A>,
      rhs: Bound<A>,
      op: (A, A) -> A
    ): Bound<A> =
      mergeWith(combiner, lhs, rhs) { a, b ->
        Value(
          op(a, b)
        )
      }

    // Orders errors first, then values, then unbounded.
    fun compareLower(
      x: Bound<*>,
      y: Bound<*>
    ): Int =
      when {
        x is Unbounded && y is Unbounded ->
          0
        x is Unbounded ->
          1
        y is Unbounded ->
          -1
        x is Error && y is Error ->
          compareValues(x.error, y.error)
        x is Error ->
          -1
        y is Error ->
          1
        // Values compare through their own Comparable at runtime, and compareValues ranks a null
        // value before any other.
        x is Value && y is Value ->
          compareValues(x.v as Comparable<*>?, y.v as Comparable<*>?)
        else ->
          0
      }

    // Orders unbounded first, then values, then errors.
    fun compareUpper(
      x: Bound<*>,
      y: Bound<*>
    ): Int =
      when {
        x is Unbounded && y is Unbounded ->
          0
        x is Unbounded ->
          -1
        y is Unbounded ->
          1
        x is Error && y is Error ->
          compareValues(x.error, y.error)
        x is Error ->
          1
        y is Error ->
          -1
        x is Value && y is Value ->
          compareValues(x.v as Comparable<*>?, y.v as Comparable<*>?)
        else ->
          0
      }
  }
}
