package holder

/**
 * Keeps the items last shown by a list.
 */
class ItemsHolder<T> {
    val items: MutableList<T> = mutableListOf()
}
