/*
 * Applies one consent update to the CCPA manager, then to both consent sessions, skipping each one
 * whose getter returns null.
 */
package app.consent

import com.selmemex.mobilesdk.model.ConsentData
import com.selmemex.mobilesdk.model.EventOrigin

internal class SetConsentInnerSuspendLambda (
    private val data: ConsentData,
    private val integer: Int?,
    private val origin: EventOrigin?
)
{
    suspend fun invoke() {
        getCcpaManager()?.applyConsentData(data);
        getConsentSession()?.updateConsent(data, integer, origin);
        getConsentSessionAlt()?.updateConsent(data, integer, origin);
    }
}
