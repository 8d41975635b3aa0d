/*
 * Wraps issues from two different Issue models in one sealed type, so a single adapter list can
 * hold both, with extension helpers that build wrappers.
 */
package com.mirelia.epaper.adapter.items

import com.valtalia.enews.model.Issue

sealed class EpaperAdapterItem {
    data class EpaperIssue(
        val issue: com.mirelia.epaper.model.Issue) : EpaperAdapterItem() {
        companion object {
            fun com.mirelia.epaper.model.Issue.toEpaperIssue() = EpaperIssue(this)
        }
    }
    data class EpaperCCiIssue(
        val issue: com.valtalia.enews.model.Issue) : EpaperAdapterItem() {
        companion object {
            /**
             * Wraps each element in list order, and an empty list gives an empty list.
             */
            fun List<com.valtalia.enews.model.Issue>.toEpaperCCiIssue() = map { EpaperCCiIssue(it) }
            fun com.valtalia.enews.model.Issue.toEpaperCCiIssue() = EpaperCCiIssue(this)
        }
    }
}
