/*
 * Declares what a paywall screen must show, from portfolio header, price and lock state to hiding
 * and kill-switch setup, and the Listener callbacks for purchase, restore, close and errors.
 */
package app.paywall

import app.migration.MigrationHidingParameter
import app.portfolio2.PortfolioHeaderDetail

interface PaywallView {
    fun setPtf(ptf: PortfolioHeaderDetail)
    fun setListener(gestureListener: Listener)
    fun lock()
    fun setPrice(price: String)
    fun hide()
    fun setupKillSwitch(parameter: MigrationHidingParameter)

    interface Listener {
        fun onRestoreClicked()
        fun onPurchaseClicked()
        fun onClose()
        fun showError(message1: String)
    }
}
