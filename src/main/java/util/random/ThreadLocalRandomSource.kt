/*
 * Routes Kotlin Random calls to the calling thread's ThreadLocalRandom. The suppressions allow it
 * to extend the stdlib-internal AbstractPlatformRandom, and impl is looked up on each call.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package util.random

import kotlin.random.AbstractPlatformRandom
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class ThreadLocalRandomSource : AbstractPlatformRandom() {
    override fun nextLong(n: Long) =
        ThreadLocalRandom.current().nextLong(n)

    override fun nextLong(l: Long, r: Long) =
        ThreadLocalRandom.current().nextLong(l, r)

    override val impl: Random get() = ThreadLocalRandom.current()
}
