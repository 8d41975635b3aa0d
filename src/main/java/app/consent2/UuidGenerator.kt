/*
 * Returns a random UUID in its standard hyphenated string form.
 */
package app.consent2

import java.util.UUID

/** Generates a UUID. */
object UuidGenerator {
    fun generate(): String {
        return UUID.randomUUID().toString()
    }
}
