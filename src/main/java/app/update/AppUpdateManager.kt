/*
 * Decides whether the installed build must or may update by combining two Remote Config values
 * with the update info that Google Play reports. It also reports whether an update has already
 * been downloaded. Both answers come back as RxJava Singles completed from the Play task's success
 * or failure listener. One instance is kept in the companion object and must be created with init
 * before getInstanceOrThrow is called.
 */
package app.update

import android.app.Application
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.firebase.remoteconfig.FirebaseRemoteConfig as RemoteConfig
import io.reactivex.Single
import model.UpdateType
import repository.UpdateRepository

class AppUpdateManagerImpl(private val application: Application) :
    UpdateRepository {

    companion object {
        private var INSTANCE: AppUpdateManagerImpl? = null

        fun getInstanceOrThrow(): AppUpdateManagerImpl {
            // The !! operator throws a NullPointerException when init has not run yet.
            return INSTANCE!!
        }

        fun init(application: Application) {
            // Later calls keep the first instance and ignore their application argument.
            if (INSTANCE == null) {
                INSTANCE = AppUpdateManagerImpl(application)
            }
        }
    }

    override fun observeUpdateType(): Single<UpdateType> = Single.create { emitter ->
        val packageInfo = application.packageManager.getPackageInfo(application.packageName, 0)
        val currentVersionId = packageInfo.versionCode
        val majForceVersion = RemoteConfig.getInstance().getLong("build_maj_forcee")
        val versionCodeForcee = RemoteConfig.getInstance().getBoolean("maj_optionnelle_active")
        // Play is only asked when the build is below the forced one or the optional update is enabled
        if (currentVersionId < majForceVersion || versionCodeForcee) {
            val appUpdateManager = AppUpdateManagerFactory.create(application)
            val appUpdateInfoTask = appUpdateManager.appUpdateInfo
            appUpdateInfoTask.addOnFailureListener(emitter::onError)
            appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->

                val updateType =
                    if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {

                        // Example: build 40 and forced 42, with Play reporting an update and
                        // allowing IMMEDIATE, gives FORCED. If IMMEDIATE is not allowed the result
                        // is NONE, because the OPTIONAL branch needs the build to be 42 or higher.
                        if (currentVersionId < majForceVersion && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                            UpdateType.FORCED
                        } else if (currentVersionId >= majForceVersion && appUpdateInfo.isUpdateTypeAllowed(
                                AppUpdateType.FLEXIBLE
                            )
                        ) {
                            UpdateType.OPTIONAL
                        } else UpdateType.NONE
                    } else UpdateType.NONE
                emitter.onSuccess(updateType)
            }
        } else {
            // This path never asks Play, so no Play failure can reach the subscriber here.
            emitter.onSuccess(UpdateType.NONE)
        }

    }

    override fun observeUpdateInProgress(): Single<Boolean> = Single.create { emitter ->
        val appUpdateManager = AppUpdateManagerFactory.create(application)
        val appUpdateInfoTask = appUpdateManager.appUpdateInfo
        appUpdateInfoTask.addOnFailureListener(emitter::onError)
        // DOWNLOADED means the update has been fetched and awaits installation. Every other
        // status, including one still downloading, yields false.
        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
            emitter.onSuccess(appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED)
        }
    }
}
