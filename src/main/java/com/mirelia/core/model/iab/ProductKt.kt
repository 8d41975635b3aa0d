/*
 * Top-level lists exposed to Java through a class named ProductKt; "R2XGH9S" appears in both
 * lists.
 */
@file:JvmName("ProductKt")

package com.mirelia.core.model.iab

val digitalAccessList = listOf("PREMIUM", "RH2UJPR", "R2XGH9S", "RAQJNXK")

val epaperAccessList = listOf("EPAPER", "R2XGH9S")
