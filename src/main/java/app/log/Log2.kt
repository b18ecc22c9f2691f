/*
 * Provides a static logging facade whose calls all go through one Broadcaster, which forwards each
 * message to every tree in the plantedTrees array. Trees are abstract sinks with three levels and
 * a per-thread tag. Their convenience methods map onto those levels, as the facade's aliases do.
 */
package app.log

object Log2 {

    val broadcaster = Broadcaster()
    private val trees = mutableListOf<Tree>()
    /**
     * Volatile so broadcast loops read the latest array reference; a loop keeps iterating the
     * array it read even if the reference is replaced meanwhile.
     */
    @Volatile
    private var plantedTrees = arrayOf<Tree>()

    @JvmStatic
    fun debug(message: String?, vararg args: Any?) {
        broadcaster.logDebug(message, *args)
    }
    @JvmStatic
    fun d(message: String?, vararg args: Any?) = debug(message, *args)
    @JvmStatic
    fun info(message: String?, vararg args: Any?) {
        broadcaster.logInfo(message, *args)
    }
    @JvmStatic
    fun log(message: String?) = info(message)
    @JvmStatic
    fun logInfo(message: String?) = info(message)
    @JvmStatic
    fun error(t: Throwable?) {
        broadcaster.logError(t)
    }
    @JvmStatic
    fun logError(t: Throwable?) = error(t)
    /**
     * An error known only by its message is logged as a Throwable carrying that message.
     */
    @JvmStatic
    fun error(message: String?) = error(Throwable(message))

    // Forwards each call to every planted tree.
    class Broadcaster : Tree() {
        override fun logDebug(message: String?, vararg args: Any?) {
            for (tree in plantedTrees) {
                tree.logDebug(message, *args)
            }
        }

        override fun logInfo(message: String?, vararg args: Any?) {
            for (tree in plantedTrees) {
                tree.logInfo(message, *args)
            }
        }

        override fun logError(t: Throwable?) {
            for (tree in plantedTrees) {
                tree.logError(t)
            }
        }

        // Sets the tag on the calling thread only, since each tree stores it in a ThreadLocal, and
        // returns the broadcaster so a log call can be chained.
        fun tag(tag: String): Tree {
            for (tree in plantedTrees) {
                tree.tag.set(tag)
            }
            return this
        }
    }

    abstract class Tree {
        val tag = ThreadLocal<String>()
        abstract fun logDebug(message: String?, vararg args: Any?)
        abstract fun logInfo(message: String?, vararg args: Any?)
        abstract fun logError(t: Throwable?)
        fun debug(message: String?, vararg args: Any?) = logDebug(message, *args)
        fun verbose(message: String?, vararg args: Any?) = logDebug(message, *args)
        fun info(message: String?, vararg args: Any?) = logInfo(message, *args)
        fun log(message: String?, vararg args: Any?) = logInfo(message, *args)
        fun error(t: Throwable?) = logError(t)
    }
}
