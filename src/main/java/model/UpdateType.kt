/*
 * The result of an update check as one of three fixed values.
 */
package model

/**
 * What the in-app update check found: no update, one the user must install, or one offered.
 */
enum class UpdateType {
    NONE,
    FORCED,
    OPTIONAL
}
