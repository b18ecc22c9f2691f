/*
 * View visibility helpers: GONE frees layout space, INVISIBLE keeps it.
 */
package app.ui3

import android.view.View

fun View.hide() {
    visibility = View.GONE
}

fun View.makeInvisible() {
    visibility = View.INVISIBLE
}

fun View.show() {
    visibility = View.VISIBLE
}
