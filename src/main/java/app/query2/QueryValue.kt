/*
 * Holds a query value as either a number or a boolean, and each form can be read as a number or as
 * truthiness.
 */
package app.query2

sealed interface QueryValue {
    fun asNumber(): Number
    fun isTruthy(): Boolean

    @JvmInline
    value class NumberValue(
        val value: Number
    ) : QueryValue {
        override fun asNumber(): Number {
            return value
        }

        override fun isTruthy(): Boolean {
            // The value is compared as a Double, so -0.0 counts as false and NaN counts as true.
            return value.toDouble() != 0.0
        }
    }

    @JvmInline
    value class BooleanValue(
        val value: Boolean
    ) : QueryValue {
        override fun asNumber(): Number {
            // true becomes Int 1 and false becomes Int 0.
            return if (value)
                1
            else
                0
        }

        override fun isTruthy(): Boolean {
            return value
        }
    }

    companion object {
        fun fromNumber(value: Number): QueryValue {
            return NumberValue(value)
        }

        fun fromBoolean(value: Boolean): QueryValue {
            return BooleanValue(value)
        }
    }
}
