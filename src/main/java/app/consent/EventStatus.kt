/*
 * Names three internal event stages; declaration order sets each constant's ordinal.
 */
package app.consent

internal enum class EventStatus {
    TC_LOADED,
    CMP_UI_SHOWN,
    USER_ACTION_COMPLETE,
}
