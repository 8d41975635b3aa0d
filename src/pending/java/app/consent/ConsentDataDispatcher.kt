/*
 * Applies consent data set through the API to the CCPA manager and both consent sessions, tagging
 * session updates with the screen id and API origin; any absent one is skipped.
 */
package app.consent

import com.selmemex.mobilesdk.model.ConsentData
import com.selmemex.mobilesdk.model.EventOrigin

internal class ConsentDataDispatcher(
    private val data: ConsentData,
    private val screenId: Int?,
) {
    suspend operator fun invoke() {
        ConsentManager2.ccpaManager?.process(data)
        ConsentManager2.consentSession?.updateConsent(
            data,
            screenId,
            EventOrigin.API,
        )
        ConsentManager2.consentSessionAlt?.updateConsent(
            data,
            screenId,
            EventOrigin.API,
        )
    }
}
