/*
 * attach replaces the prompt's listener with one that calls onEvent. start asks the prompt to
 * check whether it is due and to show it.
 */
package inappupdate

import app.callback.Listener
import app.prompt.ReviewPrompt

/**
 * Runs the rating prompt for a screen: the attached listener shows the dialog when the prompt is
 * due, start checks whether it is.
 */
class InAppUpdateManager(private val reviewPrompt: ReviewPrompt) {

    fun attach(listener: Listener) {
        reviewPrompt.setListener { listener.onEvent() }
    }

    fun start() {
        reviewPrompt.checkAndShow()
    }
}
