/*
 * Signals oversized usage; e.g. a size of 60000 gives "Usage too large: 60000 > 51200".
 */
package app.welredor.bridge

internal class UsageTooLargeException(size: Int, limit: Int) :
  Throwable("Usage too large: $size > $limit")
