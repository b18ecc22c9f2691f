/*
 * Text view whose size follows a stored user setting.
 */
package com.welrenia.android.app.common.view

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.TextView
import app.util.SettingsPrefs

class SizeTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : TextView(context, attrs, defStyleAttr) {
    /**
     * Captured in sp at construction. On each draw the size becomes this plus the offset, so 16 sp
     * with an offset of 2 gives 18 sp.
     */
    var defaultTextSize = (textSize / resources.displayMetrics.scaledDensity)

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        textSize = defaultTextSize + SettingsPrefs.getHalfWidthOffset(context)
    }
}
