/*
 * Singleton RuntimeException; every throw reuses one instance and its stack trace from first
 * creation.
 */
package com.mirelia.core.model.iab

object ConsumeError: RuntimeException()
