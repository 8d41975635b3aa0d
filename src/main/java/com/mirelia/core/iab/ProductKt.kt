/*
 * Lists the ids granting digital or epaper access; R2XGH9S appears in both lists.
 */
@file:JvmName("ProductKt")

package com.mirelia.core.iab

/**
 * ids granting digital access
 */
val digitalAccessList = listOf(
        "PREMIUM",
        "RH2UJPR",
        "R2XGH9S",
        "RAQJNXK"
)


val epaperAccessList = listOf(
        "EPAPER",
        "R2XGH9S"
)
