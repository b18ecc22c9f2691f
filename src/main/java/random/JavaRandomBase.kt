/*
 * Maps the generator methods onto a java.util.Random that subclasses supply, calling getRandom
 * again on every draw.
 */
package random

import java.util.Random

public abstract class JavaRandomBase: RandomBase() {
    public abstract fun getRandom(): Random
    override fun nextBits(bitCount: Int): Int {
        return takeUpperBits(getRandom().nextInt(), bitCount)
    }

    override fun nextInt2(): Int {
        return getRandom().nextInt()
    }

    override fun nextIntBelow(until: Int): Int {
        // java.util.Random.nextInt throws IllegalArgumentException when until is zero or negative.
        return getRandom().nextInt(until)
    }

    override fun nextLong2(): Long {
        return getRandom().nextLong()
    }
}
