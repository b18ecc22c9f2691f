/*
 * Wraps a list of ServerResponse commands as a value type whose equality, hash and text come from
 * static companion helpers, so Java callers can apply the same rules to a bare list.
 */
package app.bounds

class ProfileOpsP(val commands: List<ServerResponse>){
    companion object {
        @JvmStatic fun of(commands: List<ServerResponse>) = ProfileOpsP(commands)

        @JvmStatic fun unwrap(commands: List<ServerResponse>) = commands

        /**
         * Equal only to another ProfileOpsP whose list matches element by element in order; as
         * elements are data classes, Add(2) equals Add(2) but never Mul(2).
         */
        @JvmStatic fun matches(commands: List<ServerResponse>, other: Any?): Boolean {
            if (other !is ProfileOpsP) return false
            if (commands != other.commands) return false
            return true
        }

        @JvmStatic fun sameCommands(commands: List<ServerResponse>, other: List<ServerResponse>): Boolean {
            return commands == other
        }

        @JvmStatic fun hashCommands(commands: List<ServerResponse>): Int {
            return commands.hashCode()
        }

        @JvmStatic fun describeCommands(commands: List<ServerResponse>): String {
            return "PrimitiveCommands(commands=$commands)"
        }
    }

    override fun equals(other: Any?) = matches(commands, other)
    override fun hashCode() = hashCommands(commands)
    override fun toString() = describeCommands(commands)
}
