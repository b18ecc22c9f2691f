/*
 * Subclasses implement only the single-entity convert; the other overloads reuse it, pass null
 * through as null and keep the collection's iteration order.
 */
package consent2

abstract class BaseConverter<E, M> {

    abstract fun convert(entity: E): M

    fun convertOrNull(entity: E?): M? {
        return entity?.let { entity -> convert(entity = entity) }
    }

    fun convert(collection: Collection<E>): List<M> {
        return collection.mapTo(mutableListOf()) { entity -> convert(entity = entity) }
    }

    fun convertOrNull(entities: Collection<E>?): List<M>? {
        return entities?.mapTo(mutableListOf()) { entity -> convert(entity = entity) }
    }

}
