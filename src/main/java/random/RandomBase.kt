package random

import platform.RandomProvider
import java.io.Serializable

public abstract class RandomBase {
    public abstract fun nextBits(bitCount: Int): Int
    public abstract fun nextInt2(): Int
    public abstract fun nextIntBelow(until: Int): Int
    public abstract fun nextLong2(): Long
    public open fun nextLongBelow(until: Long): Long = nextLongRange(0, until)
    public open fun nextLongRange(from: Long, until: Long): Long {
        checkRangeBounds(from, until)
        val n: Long = until - from
        // until - from wraps to zero or negative when the span exceeds Long.MAX_VALUE.
        if (n > 0) {
            var bits: Long
            var v: Long
            // Generate a random number in the range [0..n),
            // i.e. 0 <= random number < n
            if ((-n and n) == n) {
                // n is a power of 2
                val nLow: Int = n.toInt()
                // Upper 32 bits of n; for a power of two, nLow is zero exactly when n is at least
                // 2^32.
                val nHigh: Int = (n ushr 32).toInt()
                if (nLow != 0) {
                    // n is below 2^32 here; masking keeps a draw that sets bit 31 non-negative.
                    v = nextBits(fastLog2(nLow)).toLong() and 0xffffffffL
                } else {
                    if (nHigh == 1) {
                        // n is 2^32: one unsigned 32-bit draw covers the range
                        v = nextInt2().toLong() and 0xffffffffL
                    } else {
                        // n is at least 2^33: random high bits joined to a full unsigned 32-bit
                        // low word.
                        v = (nextBits(fastLog2(nHigh)).toLong() shl 32) + (nextInt2().toLong() and 0xffffffffL)
                    }
                }
            } else {
                do {
                    // Shifting right by one gives a non-negative value in [0, 2^63).
                    bits = nextLong2().ushr(1)
                    v = bits % n
                    // Reject draws from the incomplete last block of n so the result stays uniform
                } while (bits - v + (n - 1) < 0L)
            }
            return from + v
        } else {
            // The range is wider than Long.MAX_VALUE: draw until a value falls inside it
            while (true) {
                // Any Long is accepted as long as it lies in [from, until).
                val rnd = nextLong2()
                if (from <= rnd && rnd < until) return rnd
            }
        }
    }

    /**
     * Every call goes to the platform-supplied instance.
     */
    public companion object Default : RandomBase(), Serializable {
        private val implementation: RandomBase = RandomProvider.instance.defaultRandom()

        override fun nextBits(bitCount: Int): Int = implementation.nextBits(bitCount)
        override fun nextInt2(): Int = implementation.nextInt2()
        override fun nextIntBelow(until: Int): Int = implementation.nextIntBelow(until)
        override fun nextLong2(): Long = implementation.nextLong2()
        override fun nextLongBelow(until: Long): Long = implementation.nextLongBelow(until)
        override fun nextLongRange(from: Long, until: Long): Long = implementation.nextLongRange(from, until)

        // Ensures Default does not serialize its delegate
        private fun writeReplace(): Any = SerializedDefault

        private object SerializedDefault : Serializable {
            private const val serialVersionUID: Long = 0L

            /**
             * Deserializing always gives back the single Default object.
             */
            private fun readResolve(): Any = Default
        }
    }
}
