/*
 * Thrown by TcStringBuilder.build() when a required field was never set.
 */
package consent.tcstring

class UninitializedFieldException(message: String) : ConsentRuntimeException(message)
