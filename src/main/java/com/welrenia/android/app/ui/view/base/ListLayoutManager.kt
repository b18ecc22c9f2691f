/*
 * Vertical linear layout manager that reports no support for predictive item animations.
 */
package com.welrenia.android.app.ui.view.base

import androidx.recyclerview.widget.LinearLayoutManager

class ListLayoutManager protected constructor() : LinearLayoutManager(null) {
    override fun supportsPredictiveItemAnimations(): Boolean {
        return false
    }
}
