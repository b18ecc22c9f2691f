/*
 * Carries an OutOfMemoryError as the cause of its own Throwable type.
 */
package statesync

internal class ScriptMemoryException(oom: OutOfMemoryError) : Throwable(oom)
