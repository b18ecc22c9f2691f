/*
 * Supplies the ClientPlatform whose value ClientContextImpl puts into ClientInfo.
 */
package clientcontext

interface PlatformProvider {
    fun getPlatform(): ClientPlatform
}
