/*
 * Stores flag lists per app id in concurrent maps, replacing an app's whole set on each put and
 * handing out copies on read.
 */
package app.gatekeeper

import java.util.concurrent.ConcurrentHashMap

class GateKeeperRegistry {

    val gateKeepers : ConcurrentHashMap<String, ConcurrentHashMap<String,GateKeeper>> = ConcurrentHashMap()

    /**
     * Returns null for an unknown app id.
     */
    fun getGateKeepersFor(appId : String) : List<GateKeeper>? = gateKeepers[appId]?.let {
        ArrayList(it.values)
    }

    fun putGateKeepers(appId: String, gateKeeperList: List<GateKeeper>) {
        val map = ConcurrentHashMap<String,GateKeeper>()
        gateKeeperList.forEach {
            // A repeated name keeps the last entry.
            map[it.name] = it
        }
        gateKeepers[appId] = map
    }
}
