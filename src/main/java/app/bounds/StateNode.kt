/*
 * Pairs an optional command list with a payload, and delegates comparing, hashing and printing of
 * the commands to ProfileOpsP.
 */
package app.bounds

class StateNode(
  val commands: List<ServerResponse>?,
  val payload: Payload,
) {
  /**
   * Only the payload is normalized; the commands are passed on unchanged.
   */
  fun normalized(): StateNode = StateNode(commands = commands, payload = payload.normalized())

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is StateNode) return false
    // Null commands equal only null commands, and non-null lists are compared through
    // ProfileOpsP.sameCommands.
    if (commands == null) {
      if (other.commands != null) return false
    } else if (other.commands == null || !ProfileOpsP.sameCommands(commands, other.commands)) {
      return false
    }
    if (payload != other.payload) return false
    return true
  }

  /**
   * Null commands contribute 0 to the hash.
   */
  override fun hashCode(): Int = 31 * (commands?.let(ProfileOpsP::hashCommands) ?: 0) + payload.hashCode()

  override fun toString(): String =
    "StateNode(commands=${commands?.let(ProfileOpsP::describeCommands) ?: "null"}, payload=$payload)"

  companion object
}
