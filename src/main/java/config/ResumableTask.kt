/*
 * Base for tasks resumed with a value and returning a result; prints as class name and hex
 * address.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package config

import kotlinx.coroutines.classSimpleName
import kotlinx.coroutines.hexAddress

internal abstract class ResumableTask {
    abstract fun resume(value: Any?): Any?

    override fun toString(): String = "$classSimpleName@$hexAddress"
}
