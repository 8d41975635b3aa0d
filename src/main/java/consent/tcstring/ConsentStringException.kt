/*
 * Consent-string error, a subclass of the shared runtime base ConsentRuntimeException.
 */
package consent.tcstring

class ConsentStringException(message: String) : ConsentRuntimeException(message)
