/*
 * Detects once, at construction, which ClientPlatform the device is and returns that cached value
 * on every call.
 */
package clientcontext

import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import android.os.Build

class DevicePlatformProvider(private val context: Context) : PlatformProvider {
    private val platform = run {
        val uiModeManager = context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
        val model = Build.MODEL
        val manufacturer = Build.MANUFACTURER
        // The first match wins: an Amazon model containing AFT is FIRE_TV before the feature
        // check, KF gives FIRE, and TV mode gives ANDROID_TV; the checks are case-sensitive.
        when {
            manufacturer.contains("Amazon") && model.contains("AFT") -> ClientPlatform.FIRE_TV
            context.packageManager.hasSystemFeature("amazon.hardware.fire_tv") -> ClientPlatform.FIRE_TV
            manufacturer.contains("Amazon") && model.contains("KF") -> ClientPlatform.FIRE
            uiModeManager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION -> ClientPlatform.ANDROID_TV
            else -> ClientPlatform.ANDROID
        }
    }

    override fun getPlatform() = platform
}
