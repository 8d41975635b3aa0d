package app.consent

/**
 * Purpose 1 (store and/or access information on a device) is never listed as a choice of its own.
 */
object PurposeFilter {
    fun filterPurposeOneIds(purposeIds: List<Int>): List<Int> = purposeIds.filter { it != 1 }
}
