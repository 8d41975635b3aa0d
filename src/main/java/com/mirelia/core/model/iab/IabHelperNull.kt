/*
 * Singleton RuntimeException; every throw shares one instance, so its stack trace reflects first
 * creation only.
 */
package com.mirelia.core.model.iab

object IabHelperNull: RuntimeException()
