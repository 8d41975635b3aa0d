/*
 * Singleton RuntimeException; every throw shares one instance and the stack trace captured when it
 * was first created.
 */
package com.mirelia.core.model.iab

object AcknowledgeError: RuntimeException()
