/*
 * Combines the lifecycle, event, script, segment, flush and close contracts into one engine type.
 */
package statesync

import java.io.Closeable

internal interface ScriptEngine: SyncLifecycle, EventConsumer, ScriptProvider, SegmentProvider, Flushable, Closeable
