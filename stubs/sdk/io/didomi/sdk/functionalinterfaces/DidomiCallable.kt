// Stand-in for the consent SDK's callback type (not served by the registry).
package io.didomi.sdk.functionalinterfaces

fun interface DidomiCallable {
    @Throws(Exception::class)
    fun call()
}
