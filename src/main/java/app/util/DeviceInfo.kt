/*
 * Each getter reads the Context, Build or the default Locale anew on every call and keeps no
 * state. @JvmStatic lets Java call them as static methods.
 */
package app.util

import android.content.Context
import android.os.Build
import com.welrenia.android.R
import com.welrenia.android.app.BaseApplication
import java.util.Locale

/**
 * Facts about the app and the device, as sent in contact mails.
 */
object DeviceInfo {
    @JvmStatic
    fun getAppName(context: Context): String = context.applicationInfo.loadLabel(context.packageManager).toString()

    /**
     * Joined with a single space, manufacturer first.
     */
    @JvmStatic
    fun getDeviceModel(): String = Build.MANUFACTURER + " " + Build.MODEL

    @JvmStatic
    fun getOsVersion(): String = Build.VERSION.RELEASE

    @JvmStatic
    fun getLocale(): String = Locale.getDefault().toString()

    /**
     * Package name of the store that installed the app, or "unknown" for a side-loaded install.
     */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun getInstallSource(context: Context): String =
        context.packageManager.getInstallerPackageName(context.packageName) ?: "unknown"

    /**
     * Resolved through the application singleton's resources rather than a passed Context.
     */
    @JvmStatic
    fun isTablet(): Boolean = BaseApplication.getInstance().resources.getBoolean(R.bool.isTablet)
}
