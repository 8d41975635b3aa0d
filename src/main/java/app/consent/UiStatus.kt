/*
 * Names seven internal UI states; declaration order sets each constant's ordinal.
 */
package app.consent

internal enum class UiStatus {
    STUB,
    LOADING,
    LOADED,
    ERROR,
    VISIBLE,
    HIDDEN,
    DISABLED
}
