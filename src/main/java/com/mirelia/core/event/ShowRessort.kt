/*
 * Carries a ressort id, an optional name and an optional parent, and fixes isMeinungOrMagazine
 * from the id at construction.
 */
package com.mirelia.core.event

/**
 * Open a ressort
 */
class ShowRessort(
        val id: String,
        val name: String?,
        val parent: String? = null,
        val isProcessedRessort:Boolean = false
) {
    val isMeinungOrMagazine: Boolean = id == "meinung" || id == "magazin"
}
