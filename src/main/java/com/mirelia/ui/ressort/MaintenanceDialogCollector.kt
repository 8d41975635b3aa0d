package com.mirelia.ui.ressort

import androidx.work.WorkInfo
import at.florianschuster.control.EffectMutatorContext
import com.mirelia.core.manager.CachingWorker
import kotlinx.coroutines.flow.FlowCollector

/**
 * FlowCollector that emits a ShowMaintenanceDialog effect when the CachingWorker's
 * output data reports SHOW_MAINTENANCE_DIALOG.
 * Used by [loadData].
 */
internal class MaintenanceDialogCollector(
    private val context: EffectMutatorContext<RessortViewModel.Action, RessortViewModel.State, RessortViewModel.Effect>,
) : FlowCollector<WorkInfo> {
    override suspend fun emit(value: WorkInfo) {
        // Only this exact output string triggers the dialog; a missing key reads as null and is
        // ignored.
        if (value.outputData.getString(CachingWorker.TAG) == CachingWorker.SHOW_MAINTENANCE_DIALOG) {
            context.emitEffect(RessortViewModel.Effect.ShowMaintenanceDialog)
        }
    }
}
