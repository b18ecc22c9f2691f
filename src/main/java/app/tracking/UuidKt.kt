/*
 * Each call or read yields a new random UUID string.
 */
package app.tracking

import java.util.UUID

fun generateId(): String {
  return randomUuid
}

val randomUuid: String
  get() = UUID.randomUUID().toString()
