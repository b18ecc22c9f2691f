/*
 * instance is exposed to Java as a static field. defaultRandom is open for subclasses and creates
 * a new PerThreadRandom on every call.
 */
package platform

import random.PerThreadRandom
import random.RandomBase

/**
 * Supplies the Random that RandomBase.Default delegates to: one java.util.Random per thread.
 */
open class RandomProvider {
    open fun defaultRandom(): RandomBase = PerThreadRandom()

    companion object {
        @JvmField
        val instance = RandomProvider()
    }
}
