/*
 * Holds one named Boolean flag, printed as its name and value.
 */
package app.gatekeeper

data class GateKeeper(val name: String, val value: Boolean) {
    override fun toString() : String {
        return "GateKeeper(name=$name, value=$value)"
    }
}
