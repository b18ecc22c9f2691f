/*
 * Keeps the rating prompt state in SharedPreferences. "ratingEnabled" defaults to true, so isDone
 * stays false until setEnabled(false) is called. markShown stores the current time, which
 * getLastShownTime reads back; it reads 0 before the first showing.
 */
package listener

import android.content.Context
import app.settings.PromptStore

/**
 * The rating prompt state in the "settingsPref" preferences: turned off once the user has rated.
 */
class ReviewPromptListener(context: Context) : PromptStore {

    private val prefs = context.getSharedPreferences("settingsPref", Context.MODE_PRIVATE)

    override fun isDone(): Boolean = !prefs.getBoolean("ratingEnabled", true)

    override fun getLastShownTime(): Long = prefs.getLong("ratingLastShown", 0)

    override fun markShown() {
        prefs.edit().putLong("ratingLastShown", System.currentTimeMillis()).apply()
    }

    override fun setEnabled(enabled: Boolean) {
        prefs.edit().putBoolean("ratingEnabled", enabled).apply()
    }
}
