package util.random

import random.a_2
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

/**
 * Each call takes the calling thread's generator, so instances share no state.
 */
class ThreadLocalRandomSource : a_2() {
    override fun f(n: Long) =
        ThreadLocalRandom.current().nextLong(n)

    /**
     * Returns a value from l inclusive up to r exclusive; l >= r throws.
     */
    override fun g(l: Long, r: Long) =
        ThreadLocalRandom.current().nextLong(l, r)

    override fun h(): Random = ThreadLocalRandom.current()
}
