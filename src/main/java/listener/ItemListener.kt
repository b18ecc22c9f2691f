package listener

/**
 * Told of the taps on a list's items.
 */
interface ItemListener
