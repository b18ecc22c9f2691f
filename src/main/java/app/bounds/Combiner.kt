/*
 * Defines three strategies that combine two lists of numeric bounds under a ServerResponse
 * command, plus a rule for folding two optional values. Element-wise commands pair entries with
 * zip, so the result is as long as the shorter list. Max and Min pick one whole list using a list
 * comparator built from a bound ordering. The two zip strategies merge each pair through
 * Bound.merge, so errors and unbounded entries are settled there and the arithmetic runs only on
 * two values.
 */
package app.bounds

sealed interface Combiner {

  fun combine(
    command: ServerResponse,
    lhs: List<Bound<NumericValue>>,
    rhs: List<Bound<NumericValue>>
  ): List<Bound<NumericValue>>

  fun <A> reduceOptional(
    first: A?,
    second: A?,
    op: (A, A) -> A
  ): A?

  object ClampCombiner : Combiner {
    override fun combine(
      command: ServerResponse,
      lhs: List<Bound<NumericValue>>,
      rhs: List<Bound<NumericValue>>
    ): List<Bound<NumericValue>> =
      when (command) {
        is ServerResponse.BoundedCommand ->
          lhs.zip(rhs) { lh, rh ->
            // Cap the left value at the command's bound before comparing.
            val lhx =
              when (val qmax = command.bound) {
                null ->
                  lh

                else ->
                  when (val lv = lh.value()) {
                    null ->
                      lh

                    else ->
                      Bound.Value(minOf(lv, qmax))
                  }
              }

            // A left entry survives only if it ranks strictly above the right one in lower order.
            // E.g. with bound 10 and left 15, right 8 gives Value(10) but right 12 gives
            // Unbounded, and a left Error, ranked below any Value, also becomes Unbounded.
            val ll =
              when {
                Bound.lowerComparator<NumericValue>().compare(lhx, rh) > 0 ->
                  lhx

                else ->
                  Bound.Unbounded
              }

            ll
          }
        is ServerResponse.Max -> {
          when {
            // Ties count as not greater, so equal lists also become all Unbounded, one entry per
            // rhs element.
            listComparator(Bound.lowerComparator<NumericValue>()).compare(lhs, rhs) <= 0 ->
              rhs.map { Bound.Unbounded }
            else ->
              lhs
          }
        }
        is ServerResponse.Min -> {
          when {
            // As with Max, but lhs is kept only when it ranks strictly below rhs.
            listComparator(Bound.lowerComparator<NumericValue>()).compare(lhs, rhs) >= 0 ->
              rhs.map { Bound.Unbounded }
            else ->
              lhs
          }
        }
      }


    override fun <A> reduceOptional(
      first: A?,
      second: A?,
      op: (A, A) -> A
    ): A? =
      when {
        // Unlike the zip strategies, a null first with a present second yields null rather than
        // second; a null second returns first, which may itself be null.
        second != null ->
          when {
            first != null ->
              op.invoke(first, second)

            else ->
              null
          }

        else ->
          first
      }
  }

  object ZipCombiner : Combiner {
    override fun combine(
      command: ServerResponse,
      lhs: List<Bound<NumericValue>>,
      rhs: List<Bound<NumericValue>>
    ): List<Bound<NumericValue>> =
      when (command) {
        is ServerResponse.Add -> {
          // The cap applies only when merge reaches two values, e.g. 7 + 5 with bound 10 gives 10;
          // an Unbounded side passes the other entry through uncapped.
          lhs.zip(rhs) { left, right ->
            Bound.merge(this, left, right, {
                x: NumericValue, y:
                NumericValue
              ->
              when (val max = command.bound) {
                null ->
                  x.add(y)
                else ->
                  minOf(x.add(y), max)
              }
            })
          }
        }

        is ServerResponse.Mul -> {
          lhs.zip(rhs) { left, right ->
            Bound.merge(this, left, right, { x: NumericValue, y: NumericValue ->
              when (val max = command.bound) {
                null ->
                  x.multiply(y)
                else ->
                  minOf(x.multiply(y), max)
              }
            })
          }
        }
        is ServerResponse.Max -> {
          // Kotlin's maxOf returns lhs on a tie, and under the lower ordering errors rank lowest
          // and unbounded highest.
          maxOf(
            lhs,
            rhs,
            listComparator(Bound.lowerComparator<NumericValue>())
          )
        }
        is ServerResponse.Min -> {
          // The upper ordering ranks unbounded lowest and errors highest, and a tie keeps lhs.
          minOf(
            lhs,
            rhs,
            listComparator(Bound.upperComparator<NumericValue>())
          )
        }
      }

    override fun <A> reduceOptional(
      first: A?,
      second: A?,
      op: (A, A) -> A
    ): A? =
      when {
        second != null ->
          when {
            first != null ->
              op.invoke(first, second)
            else ->
              second
          }
        else ->
          first
      }
  }

  object ZipLimitCombiner : Combiner {
    /**
     * Add and Mul behave alike here: each pair keeps the larger value, capped at the bound when
     * one is set, e.g. 3 and 9 with bound 5 give 5; Max and Min match ZipCombiner.
     */
    override fun combine(
      command: ServerResponse,
      lhs: List<Bound<NumericValue>>,
      rhs: List<Bound<NumericValue>>
    ): List<Bound<NumericValue>> =
      when (command) {
        is ServerResponse.Add ->
          lhs.zip(rhs) { left, right ->
            Bound.merge(this,
              left, right
            ) { x: NumericValue, y: NumericValue ->
              command.bound?.let { max ->
                minOf(max, maxOf(x, y))
              }
                ?: maxOf(x, y)
            }
          }
        is ServerResponse.Mul ->
          lhs.zip(rhs) { left, right ->
            Bound.merge(this,
              left, right
            ) { x: NumericValue, y: NumericValue ->
              command.bound?.let { max ->
                minOf(max, maxOf(x, y))
              }
                ?: maxOf(x, y)
            }
          }
        is ServerResponse.Max ->
          maxOf(lhs, rhs, listComparator(Bound.lowerComparator<NumericValue>()))
        is ServerResponse.Min ->
          minOf(
            lhs,
            rhs,
            listComparator(Bound.upperComparator<NumericValue>())
          )
      }

    override fun <A> reduceOptional(first: A?, second: A?, op: (A, A) -> A): A? {
      return when {
        second != null ->
          when {
            first != null ->
              op.invoke(first, second)

            else ->
              second
          }

        else ->
          first
      }
    }
  }
}
