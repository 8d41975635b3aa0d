/*
 * Generates a random UUID audit ID, saves it to the given storage, and returns the same value.
 */
package app.consent

import consent2.ConsentStorage
import java.util.UUID

class AuditIdGenerator {

    fun generateAuditId(sharedPrefs: ConsentStorage?): String {
        val auditId = UUID.randomUUID().toString()
        storeAuditId(sharedPrefs, auditId)
        return auditId
    }

    private fun storeAuditId(sharedPrefs: ConsentStorage?, auditId: String) {
        // A null storage skips the save, but the ID is still returned.
        sharedPrefs?.setAuditId(auditId)
    }
}
