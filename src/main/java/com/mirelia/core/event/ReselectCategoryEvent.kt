package com.mirelia.core.event

/**
 * Posted when the user taps the bottom-navigation entry that is already selected; category is the
 * tag of that entry's fragment (e.g. "ressort_fragment").
 */
class ReselectCategoryEvent(val category: String)
