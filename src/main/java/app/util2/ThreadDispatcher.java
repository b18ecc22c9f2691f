/*
 * Gives each name one Handler, bound either to the main looper or to a HandlerThread started for
 * that name. Instances are cached by name in a static map.
 */
package app.util2;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Named handler on either the main looper or a dedicated background thread.
 */
public final class ThreadDispatcher {
    /**
     * Created lazily on the first getInstance call. The mainThread flag of the first call for a
     * name decides the dispatcher, and later calls with a different flag get that same instance.
     */
    public static Map<String, ThreadDispatcher> instances;
    public final Handler handler;
    public final boolean mainThread;
    public final String name;
    public final HandlerThread thread;

    public ThreadDispatcher(String name, boolean mainThread) {
        this.name = name;
        this.mainThread = mainThread;
        if (mainThread) {
            this.thread = null;
            this.handler = new Handler(Looper.getMainLooper());
            return;
        }
        HandlerThread handlerThread = new HandlerThread(name);
        this.thread = handlerThread;
        // The thread must be started before getLooper is read, because a HandlerThread creates its
        // looper only once it is running.
        handlerThread.start();
        this.handler = new Handler(handlerThread.getLooper());
    }

    // Returns the cached dispatcher for the name, creating it on first use
    public static ThreadDispatcher getInstance(String name, boolean mainThread) {
        ThreadDispatcher threadDispatcher;
        if (instances == null) {
            instances = new HashMap();
        }
        threadDispatcher = instances.get(name);
        if (threadDispatcher == null) {
            threadDispatcher = new ThreadDispatcher(name, mainThread);
            instances.put(name, threadDispatcher);
        }
        return threadDispatcher;
    }

    /**
     * Compares the caller's looper with this dispatcher's, so the result is true only on the
     * thread this handler posts to.
     */
    public boolean isCurrentThread() {
        return Looper.myLooper() == getLooper();
    }

    public Looper getLooper() {
        if (this.mainThread) {
            return Looper.getMainLooper();
        }
        HandlerThread handlerThread = this.thread;
        if (handlerThread != null) {
            return handlerThread.getLooper();
        }
        return null;
    }

    public Handler getHandler() {
        return this.handler;
    }

    /**
     * A handler on the main looper, for posting results back from this dispatcher's thread.
     */
    public Handler getMainHandler() {
        // A new Handler is built on every call.
        return new Handler(Looper.getMainLooper());
    }
}
