/*
 * A single-method contract; each implementer decides what loading does.
 */
package app.ui.alert

/**
 * A list screen that (re)loads its content, on start, refresh and retry.
 */
interface AlertItemBody {
    fun loadData()
}
