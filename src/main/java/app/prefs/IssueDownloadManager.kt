/*
 * Bridges issue downloads with their stored state. putString hands an issue's URL to the system
 * DownloadManager, which writes the file into the app's external files directory, and records the
 * enqueue id in DownloadPrefsStore under the suffixed key that contains later reads. getFlag,
 * remove and clearAll act on files or directories under the external files root and clear the
 * matching store entries. A notification is posted only on API 29 and newer.
 */
package app.prefs

import android.app.DownloadManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import app.log.Log2
import app.util.DownloadPrefsStore
import app.util.JsonRpcRequests
import java.io.File

/**
 * This is a PreferenceStore implementation which combines the download preferences with the logic of
 * the system download manager. A download with its state is combined with the preferences
 * entry of an issue.
 */
class IssueDownloadManager(
        val context: Context
) : PreferenceStore {

    /**
     * Built at construction and never reassigned, so each store!! below depends on it staying
     * non-null.
     */
    private var store: DownloadPrefsStore? = DownloadPrefsStore(context)
    private var notificationManager: NotificationManager? = null

    companion object {
        val TAG: String = IssueDownloadManager::class.java.simpleName
    }

    /**
     * Deletes the whole external files root, the root directory included, and then clears the
     * downloaded entries in the store.
     */
    override fun clearAll() {
        val rootPath: File? = context.getExternalFilesDir(null)
        if (rootPath != null && rootPath.exists()) {
            deleteRecursively(rootPath.absolutePath)
        }
        store!!.clearDownloaded()
    }

    override fun remove(id: String) {
        // The !! throws if external storage is unavailable; otherwise the resolved directory is
        // deleted with everything in it.
        val path: File = context.getExternalFilesDir(id + ".release")!!
        deleteRecursively(path.absolutePath)
        store!!.removeDownloaded(id)
    }

    override fun contains(issueId: String): Boolean {
        val name: String = JsonRpcRequests.completeSuffix(issueId)
        val v: Long = store!!.getDownloadStart(name)
        // -1 and -2 both count as absent; any other value, for example an enqueue id of 42, means
        // a download was started.
        if (v != -2L && v != -1L) {
            return true
        }
        return false
    }

    override fun registerListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        store!!.registerDownloadedListener(listener)
    }

    override fun getFlag(idIssue: String): Boolean {
        val rootPath: File? = context.getExternalFilesDir(null)
        // Checks for a file named after the issue plus .release, directly in the external files
        // root.
        val fileToCheck = File(rootPath, idIssue + ".release")
        return fileToCheck.exists()
    }

    override fun putString(mid: String, url: String, title: String) {
        startDownload(mid, url, title)
    }

    override fun commit() {
        store!!.unregisterListeners()
    }

    override fun unregisterListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        store!!.registerListeners(listener)
    }

    /**
     * Children are deleted depth-first so a directory is already empty when its own delete runs.
     * Child results are ignored, so the return value only says whether deletePath itself was
     * removed, and a missing path returns false.
     */
    fun deleteRecursively(deletePath: String): Boolean {
        val previousPath: File = File(deletePath)
        if (previousPath.exists()) {
            if ( previousPath.isDirectory ) {
                val files: Array<String>? = previousPath.list()
                if ( files != null ) {
                    for (file in files) {
                        deleteRecursively(File(deletePath, file).absolutePath) }
                }
            }
        } else {
            return false
        }

        val removed = File(deletePath)
        return removed.delete()
    }

    fun startDownload(mid: String, url: String, title: String) {
        // An earlier file with the same suffixed name is removed first so the new download can
        // take that name; a failed delete is only logged.
        val oldFile = File(context.getExternalFilesDir(null), JsonRpcRequests.completeSuffix(mid))
        if (oldFile.exists() && !oldFile.delete()) {
            Log2.broadcaster.debug("error delete issue file")
        }

        Log2.broadcaster.debug("Url: $url + mid: $mid")
        val dm: DownloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val request = DownloadManager.Request(Uri.parse(url))
        request.setDestinationInExternalFilesDir(context, null, JsonRpcRequests.completeSuffix(mid))
        request.setTitle(title)
        request.setVisibleInDownloadsUi(false)
        // The id is saved under the key contains() reads, so contains returns true as soon as this
        // call returns.
        val id: Long = dm.enqueue(request)
        val dps: DownloadPrefsStore = DownloadPrefsStore(context)
        dps.setDownloadStart(JsonRpcRequests.completeSuffix(mid),id)
        val builder: NotificationCompat.Builder?
        val sdk = Build.VERSION.SDK_INT
        // Older API levels get no notification from this method.
        if ( sdk >= Build.VERSION_CODES.Q ) {
            val CHANNEL_ID = "channel_dwonload_investir_id"

            notificationManager =
                    context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            builder = NotificationCompat.Builder(context, CHANNEL_ID)
            builder.setContentTitle("Téléchargement")
                    .setAutoCancel(true)
                    .setContentText(title)
                    .setChannelId(CHANNEL_ID)

            builder.setSmallIcon(android.R.drawable.stat_sys_download)

            if (sdk>=26) {
                val channel = NotificationChannel(
                    "channel_dwonload_investir_id",
                    "DL",
                    NotificationManager.IMPORTANCE_HIGH
                )

                notificationManager!!.createNotificationChannel(channel)
                builder.setChannelId(CHANNEL_ID)                }

            // The fixed id 323 makes each new download replace the previous notification instead
            // of adding another.
            notificationManager!!.notify(323,builder.build())
        }
    }
}
