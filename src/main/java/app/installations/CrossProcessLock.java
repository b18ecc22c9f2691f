/*
 * Holds an exclusive file lock, shared across processes, on a file in the app's files directory.
 * acquire opens the file read-write, waits until channel.lock() grants the lock and returns a
 * holder. On failure it logs, releases or closes whatever it obtained and returns null. A caller
 * holding a non-null result must call release, which frees the lock and then closes the channel.
 */
package app.installations;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;

public class CrossProcessLock {
    public final FileChannel channel;
    public final FileLock lock;

    public CrossProcessLock(FileChannel channel, FileLock lock) {
        this.channel = channel;
        this.lock = lock;
    }

    // Returns null when the lock file cannot be opened or locked.
    public static CrossProcessLock acquire(Context context, String fileName) {
        FileChannel channel = null;
        FileLock lock = null;
        try {
            File file = new File(context.getFilesDir(), fileName);
            channel = new RandomAccessFile(file, "rw").getChannel();
            // Blocks until no other process holds a lock on this file.
            lock = channel.lock();
            return new CrossProcessLock(channel, lock);
        } catch (OverlappingFileLockException | Error | IOException e) {
            Log.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", e);
        }

        if (lock != null) {
            try {
                lock.release();
            } catch (IOException ignored) {
            }
        }

        // Reached when the file opened but locking failed, so the open channel is closed here.
        if (channel != null) {
            try {
                channel.close();
            } catch (IOException ignored) {
            }
        }

        return null;
    }

    public void release() {
        try {
            this.lock.release();
            this.channel.close();
        } catch (IOException e) {
            Log.e("CrossProcessLock", "encountered error while releasing, ignoring", e);
        }

    }
}
