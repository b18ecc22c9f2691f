/*
 * Reacts to the system download-complete broadcast by looking up the finished download and acting
 * on its status. A successful download starts ReleaseFileTask, which extracts the archive off the
 * main thread, deletes the downloaded file and then updates DownloadPrefsStore. A failed download
 * only clears the file's downloading mark. The file name taken from the download's local URI is
 * the key shared by both paths and by the prefs store.
 */
package com.welrenia.android.paper.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import app.util.DownloadPrefsStore;

import java.io.File;

import content.ArchiveReader;
import content.DriverKeys;
import content.KeyFactory2;

public class DownloadCompletedReceiver
        extends BroadcastReceiver
{
    @Override public void onReceive( Context context, Intent intent )
    {
        final DownloadManager downloadManager = ( DownloadManager ) context
                .getSystemService( Context.DOWNLOAD_SERVICE );

        String downloadCompleteAction = DownloadManager.ACTION_DOWNLOAD_COMPLETE;

        // Any other action delivered to this receiver is ignored.
        if ( downloadCompleteAction.equals( intent.getAction() ) )
        {
            // 0 is used when the extra is missing.
            long downloadIdFromReceiver = intent.getLongExtra( DownloadManager.EXTRA_DOWNLOAD_ID, 0 );

            final DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById( downloadIdFromReceiver );
            final Cursor cursor = downloadManager.query( query );

            // An empty cursor means the download manager has no row for this id, so the id is
            // removed instead of processed.
            if ( cursor.moveToFirst() )
            {
                final int columnIndex = cursor.getColumnIndex( DownloadManager.COLUMN_STATUS );

                final String uriString = cursor
                        .getString( cursor.getColumnIndex( DownloadManager.COLUMN_LOCAL_URI ) );

                int downloadStatus = cursor.getInt( columnIndex );

                // Without a local URI nothing is done, whatever the status; statuses other than
                // successful or failed are also left alone.
                if ( uriString != null )
                {
                    final Uri uri = Uri.parse( uriString );
                    // Only the last path segment is kept, e.g. a local URI ending in
                    // /issue42.complete gives issue42.complete. ReleaseFileTask resolves that name
                    // against the app's external files directory.
                    String fileName = uri.getLastPathSegment();

                    if ( DownloadManager.STATUS_SUCCESSFUL == downloadStatus )
                    {
                        // Release file asynchronously
                        new ReleaseFileTask( context, fileName ).execute();
                    }
                    else if ( DownloadManager.STATUS_FAILED == downloadStatus )
                    {
                        DownloadPrefsStore
                                downloadPrefsStore = new DownloadPrefsStore( context );
                        downloadPrefsStore.removeDownloading( fileName );
                    }
                }
            }
            else
            {
                downloadManager.remove( downloadIdFromReceiver );
            }
        }
    }

    /**
     * Runs extraction in doInBackground and the prefs update in onPostExecute, and holds the
     * Context only until clearContext drops it at the end.
     */
    public class ReleaseFileTask


            extends AsyncTask<Void, Void, Boolean>
    {
        public Context context;
        public final String fileName;


        public ReleaseFileTask( Context context, String fileName )
        {
            this.context = context;
            this.fileName = fileName;
        }


        public final void clearContext()
        {
            this.context = null;
        }

        /**
         * Returns false if creating the reader or extracting throws, and the downloaded file is
         * then left in place. On success the file is deleted; a failed delete is only logged and
         * true is still returned.
         */
        @Override public Boolean doInBackground( Void... params )
        {
            // Extract the downloaded archive to its release path
            File downloadedArchive = new File(
                    context.getExternalFilesDir( null ), fileName );

            DriverKeys keys = KeyFactory2.create( context );

            try
            {
                ArchiveReader
                        archiveHandler = new ArchiveReader( keys, downloadedArchive.getAbsoluteFile() );
                // A trailing .complete is swapped for .release, so /files/issue42.complete
                // extracts to /files/issue42.release. A path without that suffix is left
                // unchanged.
                String releaseFileName = downloadedArchive.getAbsolutePath()
                        .replaceAll( "\\.complete$", ".release" );
                archiveHandler.extractFromPath( releaseFileName );
            }
            catch ( Exception exception )
            {
                return false;
            }

            // Delete the downloaded temp file
            if ( !downloadedArchive.delete() )
            {
                Log.e( "DCReceiver", "error delete temp file" );
            }

            return true;
        }

        @Override public void onPostExecute( Boolean result )
        {
            // Only a successful extraction updates the prefs; after a failure the file stays
            // marked as downloading.
            if ( result )
            {
                DownloadPrefsStore
                        downloadPrefsStore = new DownloadPrefsStore( context );
                downloadPrefsStore.removeDownloading( fileName );
                // The downloaded key is the name up to the first dot, e.g. issue42.complete gives
                // issue42. The name must contain a dot, since indexOf returns -1 otherwise and
                // substring would throw.
                downloadPrefsStore.setDownloaded( fileName.substring( 0, fileName.indexOf( "." ) ), true );
            }

            // The Context is dropped only after the prefs update, because that update still needs
            // it.
            clearContext();
        }
    }
}
