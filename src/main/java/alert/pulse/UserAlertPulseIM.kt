/*
 * Identifier and e-mail of the user who owns an alert.
 */
package alert.pulse

data class UserAlertPulseIM(
        val id: String,
        val email: String
)
