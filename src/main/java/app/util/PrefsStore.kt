/*
 * Thin wrapper over the app's private SharedPreferences file, which is named after the package.
 * init must run before any other call, or the lateinit field throws
 * UninitializedPropertyAccessException.
 */
package app.util

import android.content.Context
import android.content.SharedPreferences

object PrefsStore {

    private lateinit var mSharedPref: SharedPreferences

    fun init(context: Context) {
        mSharedPref = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
    }

    fun remove(key: String) {
        // Removal uses apply, which writes to disk in the background, while the put methods below
        // use commit, which blocks until the write finishes.
        mSharedPref.edit().remove(key).apply()
    }

    fun getLong(key: String, default:Long ): Long {
        return mSharedPref.getLong(key, default)
    }

    /**
     * The second parameter is the default returned when the key is absent.
     */
    fun getString(key: String, value:String ): String? {
        return mSharedPref.getString(key, value)
    }

    fun getBoolean(key: String, default: Boolean): Boolean {
        return mSharedPref.getBoolean(key, default)
    }

    fun putInt(key: String, value: Int) {
        val editor = mSharedPref.edit()
        editor.putInt(key, value)
        editor.commit()
    }

    fun putLong(key: String, value: Long) {
        val editor = mSharedPref.edit()
        editor.putLong(key, value)
        editor.commit()
    }

    fun putString(key: String, value: String) {
        val editor = mSharedPref.edit()
        editor.putString(key, value)
        editor.commit()
    }

    fun putBoolean(key: String, value: Boolean) {
        val editor = mSharedPref.edit()
        editor.putBoolean(key, value)
        editor.commit()
    }

}
