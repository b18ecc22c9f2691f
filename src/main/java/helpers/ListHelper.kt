/*
 * addHeaders, removeHeaders and normalize all do the same thing: they drop every null entry from
 * the mutable list in place and keep the rows in order.
 */
package helpers

import com.welrenia.android.app.common.model.StreamItem

/**
 * Stream lists mark a row still loading with a null entry; the day headers are computed by the
 * adapters from the other rows, so these drop the null entries of an adapter's list.
 */
object ListHelper {

    fun addHeaders(items: MutableList<StreamItem?>) = normalize(items)

    fun removeHeaders(items: MutableList<StreamItem?>) = normalize(items)

    fun normalize(items: MutableList<StreamItem?>) {
        items.removeAll { it == null }
    }
}
