package holder

/**
 * Holder a view model keeps for the items it shows.
 */
class ItemsHolder<T>
