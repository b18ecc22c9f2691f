/*
 * Maps each stored setting to a fixed key string and, for most keys, builds a Preference bound to
 * that key. A create method asks the StorageFactory for a string store or for a typed store
 * described by a reflective Type, then wraps it in RepositoryPreference. Generic container types
 * are assembled with Moshi's Types.newParameterizedType, because erased generics have no class
 * literal; non-generic classes pass their own class.
 */
package app.state

import com.welredor.android.engine.model.LookalikeData
import app.query2.QueryState2
import com.welredor.android.state.PersistedState
import com.squareup.moshi.Types
import java.lang.reflect.Type

/**
 * Sealed, so the key objects below are its only subclasses; key is the name under which every
 * store built from them reads and writes.
 */
internal sealed class StateKey(val key: String) {

	/**
	 * Each call asks the factory for a string store; nothing is cached here.
	 */
	fun createStringEntry(factory: StorageFactory): Preference<String> {
		return RepositoryPreference(key, factory.createStringStore())
	}

	/**
	 * Nothing ties T to type: the caller must pass a Type that describes T, because the store is
	 * built from type alone.
	 */
	fun <T> createTypedEntry(factory: StorageFactory, type: Type): Preference<T> {
		return RepositoryPreference(key, factory.createTypedStore(type))
	}

	/**
	 * Carries only a key; no create method is defined for it.
	 */
	object Script : StateKey("script")

	object StateSyncScript : StateKey("stateSyncScript") {
		fun create(factory: StorageFactory): Preference<String> = createStringEntry(factory)
	}

	object UserId : StateKey("userId") {
		fun create(factory: StorageFactory): Preference<String> = createStringEntry(factory)
	}

	object DeviceId : StateKey("deviceId") {
		fun create(factory: StorageFactory): Preference<String> = createStringEntry(factory)
	}

	object SessionId : StateKey("sessionId") {
		fun create(factory: StorageFactory): Preference<String> = createStringEntry(factory)
	}

	object LastSentState : StateKey("lastSentState") {
		fun create(factory: StorageFactory): Preference<PersistedState> = createTypedEntry(factory, PersistedState::class.java)
	}

	object CachedReactions : StateKey("cachedReactions") {
		fun create(factory: StorageFactory): Preference<Map<String, List<Int>>> {
			// Describes Map<String, List<Integer>>; javaObjectType yields the boxed Integer,
			// because a type argument can't be the primitive int.
			return createTypedEntry(factory, Types.newParameterizedType(Map::class.java, String::class.java, Types.newParameterizedType(List::class.java, Int::class.javaObjectType)))
		}
	}

	object CachedCohorts : StateKey("cachedCohorts") {
		fun create(factory: StorageFactory): Preference<List<String>> {
			return createTypedEntry(factory, Types.newParameterizedType(List::class.java, String::class.java))
		}
	}

	object CachedActivations : StateKey("cachedActivations") {
		fun create(factory: StorageFactory): Preference<Map<String, List<String>>> {
			return createTypedEntry(factory, Types.newParameterizedType(Map::class.java, String::class.java, Types.newParameterizedType(List::class.java, String::class.java)))
		}
	}

	object CachedSegments : StateKey("cachedSegments") {
		fun create(factory: StorageFactory): Preference<List<Int>> {
			return createTypedEntry(factory, Types.newParameterizedType(List::class.java, Int::class.javaObjectType))
		}
	}

	object LookalikeData2 : StateKey("lookalikeData") {
		fun create(factory: StorageFactory): Preference<LookalikeData> = createTypedEntry(factory, LookalikeData::class.java)
	}

	/**
	 * Like Script, these two only carry a key.
	 */
	object Version2 : StateKey("version")
	object Configuration : StateKey("configuration")

	object QueryStates : StateKey("queryStates") {
		fun create(factory: StorageFactory): Preference<Pair<String, Map<String, QueryState2>>> {
			// Nested types describe Pair<String, Map<String, QueryState2>>, built from the outside
			// in.
			return createTypedEntry<Pair<String, Map<String, QueryState2>>>(factory, Types.newParameterizedType(Pair::class.java, String::class.java, Types.newParameterizedType(Map::class.java, String::class.java, QueryState2::class.java)))
		}
	}

	object MigratedLegacyQueryStates : StateKey("migratedLegacyQueryStates") {
		fun create(factory: StorageFactory): Preference<Pair<String, String>> {
			// Same Pair<String, String> shape as ExternalQueryStates; the two differ only by key,
			// so their values are stored apart.
			return createTypedEntry<Pair<String, String>>(factory, Types.newParameterizedType(Pair::class.java, String::class.java, String::class.java))
		}
	}

	object ExternalQueryStates : StateKey("externalQueryStates") {
		fun create(factory: StorageFactory): Preference<Pair<String, String>> {
			return createTypedEntry<Pair<String, String>>(factory, Types.newParameterizedType(Pair::class.java, String::class.java, String::class.java))
		}
	}

	object InternalQueryStates : StateKey("internalQueryStates") {
		fun create(factory: StorageFactory): Preference<Pair<String, app.query2.QueryStates>> {
			// Fully qualified because QueryStates alone would resolve to the nested key object of
			// the same name inside this class.
			return createTypedEntry<Pair<String, app.query2.QueryStates>>(factory, Types.newParameterizedType(Pair::class.java, String::class.java, app.query2.QueryStates::class.java))
		}
	}

	object UserIdToMetricChance : StateKey("userIdToMetricChance") {
		fun create(factory: StorageFactory): Preference<Pair<String, Int>> {
			return createTypedEntry<Pair<String, Int>>(factory, Types.newParameterizedType(Pair::class.java, String::class.java, Int::class.javaObjectType))
		}
	}

	object ThirdPartyData : StateKey("thirdPartyData") {
		fun create(factory: StorageFactory): Preference<Pair<Map<String, String>, Map<String, List<String>>>> {
			// The first component is a string-to-string map, the second a map from string to a
			// list of strings.
			return createTypedEntry<Pair<Map<String, String>, Map<String, List<String>>>>(
				factory,
				Types.newParameterizedType(
					Pair::class.java,
					Types.newParameterizedType(Map::class.java, String::class.java, String::class.java),
					Types.newParameterizedType(Map::class.java, String::class.java, Types.newParameterizedType(List::class.java, String::class.java))))
		}
	}

	/**
	 * Kept as a plain string, with no time parsing here.
	 */
	object LastActivityTimestamp : StateKey("lastActivityTimestamp") {
		fun create(factory: StorageFactory): Preference<String> = createStringEntry(factory)
	}
}
