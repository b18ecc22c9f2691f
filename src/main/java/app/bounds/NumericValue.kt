package app.bounds

import numbers.NumberComparisons

/**
 * Numeric value with:
 * - Floating point: Double (double-precision, always uses decimal point)
 * - Integer: Long (64-bit signed, no decimal point)
 */
sealed interface NumericValue : Comparable<NumericValue> {
    /** Raw numeric representation as a Number (Double or Long). */
    val number: Number

    object Ops {
        /** Dispatch addition based on runtime types (float contagion). */
        fun add(a: NumericValue, b: NumericValue): NumericValue {
            // Integer arithmetic is kept only when both operands are IntValue; any FloatValue
            // operand makes the result a FloatValue.
            return when {
                // Long addition wraps on overflow without promoting to float: Long.MAX_VALUE + 1
                // yields Long.MIN_VALUE.
                a is IntValue && b is IntValue -> IntValue(a.value + b.value)
                // Contagion: if either is float, use float arithmetic
                else -> FloatValue(a.number.toDouble() + b.number.toDouble())
            }
        }

        /** Dispatch multiplication based on runtime types (float contagion). */
        fun multiply(a: NumericValue, b: NumericValue): NumericValue {
            return when {
                // Long multiplication also wraps on overflow, e.g. 2^32 * 2^32 yields 0.
                a is IntValue && b is IntValue -> IntValue(a.value * b.value)
                // Contagion: if either is float, use float arithmetic
                else -> FloatValue(a.number.toDouble() * b.number.toDouble())
            }
        }
    }

    /** Add another numeric. Float contagion. */
    fun add(other: NumericValue): NumericValue = Ops.add(this, other)

    /** Multiply by another numeric. Float contagion. */
    fun multiply(other: NumericValue): NumericValue = Ops.multiply(this, other)

    /** Floating-point number (double precision). Always has decimal point. */
    data class FloatValue(val value: Double) : NumericValue {
        override val number: Double get() = value
        override fun compareTo(other: NumericValue): Int = when (other) {
            is FloatValue -> NumberComparisons.compare(value, other.value)
            is IntValue -> NumberComparisons.compare(value, other.value.toDouble())
        }

        override fun toString(): String = "NFloat(number=$number)"
    }

    /** Integer number (64-bit signed). Never has decimal point. */
    data class IntValue(val value: Long) : NumericValue {
        override val number: Long get() = value
        /**
         * Comparing against a float converts this Long to Double, which rounds above 2^53, so
         * IntValue(2^53 + 1) compares equal to FloatValue(2^53).
         */
        override fun compareTo(other: NumericValue): Int = when (other) {
            is FloatValue -> NumberComparisons.compare(value.toDouble(), other.value)
            is IntValue -> NumberComparisons.compare(value, other.value)
        }

        /** Force conversion to floating-point. */
        fun toFloatValue(): FloatValue = FloatValue(value.toDouble())

        override fun toString(): String = "NInt(number=$number)"
    }
}
