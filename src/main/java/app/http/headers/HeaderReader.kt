/*
 * Reads header lines until a blank line, drawing all lines from one shared length budget.
 */
package app.http.headers

import okhttp3.Headers
import okio.BufferedSource

internal class HeaderReader(val source: BufferedSource) {
  /**
   * 256 * 1024 = 262144; each line read shrinks this limit.
   */
  var bytesRemaining: Long = 256 * 1024

  fun readHeaders(): Headers {
    val result = Headers.Builder()
    while (true) {
      val line = readLine()
      if (line.isEmpty()) break
      result.addLenient(line)
    }
    return result.build()
  }

  fun readLine(): String {
    // Okio throws EOFException if no newline appears within the limit.
    val result = source.readUtf8LineStrict(bytesRemaining)
    bytesRemaining -= result.length.toLong()
    return result
  }

  companion object {
  }
}
