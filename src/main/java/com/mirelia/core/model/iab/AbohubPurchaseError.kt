/*
 * Singleton RuntimeException; every throw reuses one instance, so its stack trace is the one
 * captured when it was first created.
 */
package com.mirelia.core.model.iab

object AbohubPurchaseError: RuntimeException()
