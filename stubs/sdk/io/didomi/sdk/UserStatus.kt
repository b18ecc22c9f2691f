// Stand-in for the consent SDK's user status (not served by the registry): the vendors the user agreed to and refused.
package io.didomi.sdk

class UserStatus(val vendors: Vendors) {

    class Vendors(val consent: Ids)

    class Ids(val enabled: Set<String>, val disabled: Set<String>)
}
