/*
 * Singleton RuntimeException; every throw reuses one instance and the stack trace captured at
 * first creation.
 */
package com.mirelia.core.model.iab

object NoPlayServicesError: RuntimeException()
