/*
 * Synchronization callback whose invoke discards the subject data, status and error, so passing it
 * ignores the sync outcome.
 */
package app.consent

import com.selmemex.mobilesdk.Error
import com.selmemex.plsdkandroid.model.PLSubjectData
import com.selmemex.plsdkandroid.util.PLSynchronizationStatus
import com.selmemex.mobilesdk.lrcallbacks.LRPLSyncCallback

class EmptySyncCallback(): LRPLSyncCallback
{
	override fun invoke(data: PLSubjectData?, status: PLSynchronizationStatus, error: Error?)
	{
		/* do nothing */
	}
}
