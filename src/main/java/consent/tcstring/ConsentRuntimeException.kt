/*
 * Base unchecked exception from which every consent-string error in this package derives.
 */
package consent.tcstring

open class ConsentRuntimeException(message: String) : RuntimeException(message)
