/*
 * Names the client platforms with the string values reported in ClientInfo.
 */
package clientcontext

enum class ClientPlatform(val value: String) {
    ANDROID("android"),
    ANDROID_TV("androidtv"),
    FIRE_TV("firetv"),
    FIRE("fire"),
    UNKNOWN("unknown");

    companion object {
        /**
         * Case-sensitive: "firetv" gives FIRE_TV, "FireTV" gives UNKNOWN.
         */
        fun fromValue(name: String): ClientPlatform {
            return ClientPlatform.values().firstOrNull {
                it.value == name
            } ?: UNKNOWN
        }
    }
}
