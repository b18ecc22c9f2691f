/*
 * Internal interface adding nothing beyond Closeable's close.
 */
package app.view.tracking

import java.io.Closeable

internal interface TrackerResource : Closeable
