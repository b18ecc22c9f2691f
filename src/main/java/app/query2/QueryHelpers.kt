/*
 * Helpers that dig into a CRDTState's StateNode payload to pull out segment maps, single values or
 * value pairs, plus boolean and numeric combinators over QueryValue. Extraction goes from the
 * state to its StateNode and then to a payload cast to ObjectPayload or StringPayload, and any
 * mismatch along the way yields null rather than an exception.
 */
package app.query2

import app.bounds.CRDTState
import app.bounds.Limit
import app.bounds.NumericValue
import app.bounds.Payload
import app.bounds.StateNode

fun toPair(state: CRDTState): Pair<NumericValue, NumericValue>? {
    val seg = getSegmentPair(state)
    return seg
}

fun getSegments(state: CRDTState): Map<String, CRDTState>? {
    return getSegmentMap(state)
}

fun toDataSegment(p: Payload): Payload.ObjectPayload? {
    return castDataSegment(p)
}

fun logicalAnd(a: QueryValue, b: QueryValue): QueryValue {
    return QueryValue.Companion.fromBoolean(a.isTruthy() && b.isTruthy())
}

/**
 * Both operands are truncated to Long before adding, so 1.9 plus 2.9 gives 3 rather than 4.8.
 */
fun addNumbers(a: QueryValue, b: QueryValue): Number {
    return (a.asNumber().toLong() + b.asNumber().toLong())
}

fun logicalOr(a: QueryValue, b: QueryValue): QueryValue {
    return QueryValue.Companion.fromBoolean(a.isTruthy() || b.isTruthy())
}

fun getSegmentMap(state: CRDTState): Map<String, CRDTState>? {
    val payload = (state.getState().value() as? StateNode)?.payload
    // Uses let rather than ?.let, so a null value still reaches the safe cast, which then yields
    // null.
    return (payload as? Payload.StringPayload)?.value.let { it as? Limit.Unbounded<String> }?.group
}

fun getSingleValue(state: CRDTState): NumericValue? {
    val bounds = getDataSegment(state)?.bounds
    // Returns the value of the only bound when exactly one bound exists; no bounds or several
    // bounds give null.
    return if (bounds?.size == 1) bounds.get(0).value() else null
}

fun getDataSegment(state: CRDTState): Payload.ObjectPayload? {
    val node = state.getState().value() as? StateNode ?: return null
    return castDataSegment(node.payload ?: return null)
}

fun castDataSegment(p: Payload): Payload.ObjectPayload? {
    return p as? Payload.ObjectPayload
}

fun coerceResultType(value: Any?): QueryValue {
    return when (value) {
        is Number -> QueryValue.Companion.fromNumber(value)
        is Boolean -> QueryValue.Companion.fromBoolean(value)
        else -> throw IllegalArgumentException("Cannot coerce to QueryResultType: " + value)
    }
}

fun getSegmentPair(state: CRDTState): Pair<NumericValue, NumericValue>? {
    val bounds = getDataSegment(state)?.bounds
    if (bounds == null) return null
    // Two bounds are paired in order, and a bound whose value is null becomes 0.0 through
    // coerceMissing.
    if (bounds.size == 2) {
        return coerceMissing(bounds[0].value()) to coerceMissing(bounds[1].value())
    }
    // A single bound is paired with zero as the second value.
    if (bounds.size == 1) {
        return coerceMissing(bounds[0].value()) to NumericValue.FloatValue(0.0)
    }
    // No bounds, or three or more, give null.
    return null
}

fun coerceMissing(value: NumericValue?): NumericValue {
    return value ?: NumericValue.FloatValue(0.0)
}
