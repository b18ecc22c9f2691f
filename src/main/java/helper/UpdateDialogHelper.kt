/*
 * Shows an install prompt once a flexible Play update has downloaded. startUpdate registers an
 * install-state listener on the given AppUpdateManager. When the status reaches DOWNLOADED, the
 * listener unregisters itself, so it fires once, and it shows the dialog from create unless the
 * activity is finishing. The install button calls completeUpdate on a manager made for that
 * activity, and the later button only dismisses the dialog.
 */
package helper

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.InstallStatus
import com.welrenia.android.R

/**
 * The flexible in-app update: once the update is downloaded, a dialog offers to install it.
 */
class UpdateDialogHelper private constructor() {

    companion object {
        /**
         * There is one shared instance, and it keeps no fields, so any activity can use it.
         */
        private val instance = UpdateDialogHelper()

        fun getInstance() = instance
    }

    fun create(activity: Activity): Dialog =
        AlertDialog.Builder(activity)
            .setTitle(R.string.update_downloaded_title)
            .setMessage(R.string.update_downloaded_message)
            .setPositiveButton(R.string.update_install) { _, _ ->
                AppUpdateManagerFactory.create(activity).completeUpdate()
            }
            .setNegativeButton(R.string.update_later, null)
            .create()

    fun startUpdate(activity: Activity, appUpdateManager: AppUpdateManager) {
        appUpdateManager.registerListener(object : InstallStateUpdatedListener {
            override fun onStateUpdate(state: com.google.android.play.core.install.InstallState) {
                if (state.installStatus() == InstallStatus.DOWNLOADED) {
                    appUpdateManager.unregisterListener(this)
                    if (!activity.isFinishing) create(activity).show()
                }
            }
        })
    }
}
