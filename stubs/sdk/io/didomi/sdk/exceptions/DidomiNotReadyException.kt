// Stand-in for the consent SDK's not-ready error (not served by the registry).
package io.didomi.sdk.exceptions

class DidomiNotReadyException : Exception("The consent SDK is not ready")
