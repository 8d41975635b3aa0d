package com.mirelia.core.event

/**
 * Select the tab of the desired ressort
 */
class SelectRessortTabEvent(
        val id: String,
        val name: String?,
        val parent: String?
) {
    /**
     * Only the exact ids "meinung" and "magazin" match; the check is case-sensitive.
     */
    val isMeinungOrMagazine: Boolean = id == "meinung" || id == "magazin"
}
