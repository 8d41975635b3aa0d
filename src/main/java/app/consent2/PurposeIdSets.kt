package app.consent2

import app.consent.ConsentHelper

object PurposeIdSets {
    // Returns the set of ids the user allowed for the given item type
    fun purposeIdsForType(type: Int): MutableSet<Int> = when (type) {
        96 -> ConsentHelper.specialFeatureIdsAllowed
        100 -> ConsentHelper.purposeIdsAllowed
        101 -> ConsentHelper.vendorIdsAllowed
        102 -> ConsentHelper.vendorLegIntIdsAllowed
        103 -> ConsentHelper.legIntPurposeIdsAllowed
        else -> mutableSetOf()
    }
}
