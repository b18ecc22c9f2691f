/*
 * Gives each thread its own java.util.Random, created on that thread's first draw, so threads
 * never share generator state.
 */
package random

import java.util.Random

public class PerThreadRandom: JavaRandomBase() {
    private val threadLocal: ThreadLocal<Random> = RandomThreadLocal()

    override fun getRandom(): Random = threadLocal.get()

    private class RandomThreadLocal: ThreadLocal<Random>() {
        override fun initialValue(): Random = Random()
    }
}
