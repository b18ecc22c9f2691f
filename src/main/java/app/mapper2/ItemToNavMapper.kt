/*
 * Copies the six identifying and price fields of a SearchItemModel into a NavItem, in the same
 * order and without defaults or changes.
 */
package app.mapper2

import app.model2.NavItem
import consent2.BaseConverter
import search4.SearchItemModel

class ItemToNavMapper constructor(): BaseConverter<SearchItemModel, NavItem>() {
    override fun convert(obj: SearchItemModel): NavItem {
        return NavItem(
            obj.sixTriplet,
            obj.mic,
            obj.isinCode,
            obj.symbol,
            obj.instrumentName,
            obj.lvalNorm
        )
    }
}
