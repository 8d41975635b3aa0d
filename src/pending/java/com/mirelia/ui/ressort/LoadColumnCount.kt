/*
 * Emits a column count that BaseUtils derives from the resources and the optimum headline item
 * width.
 */
package com.mirelia.ui.ressort

import com.mirelia.R
import com.mirelia.util.BaseUtils
import kotlinx.coroutines.flow.FlowCollector

/**
 * Loads column count for optimal item width.
 */
internal suspend fun FlowCollector<RessortViewModel.Mutation>.loadColumnCount(viewModel: RessortViewModel) {
    var columnCount = BaseUtils.getColumnCount(viewModel.context.resources, R.dimen.optimumHeadlineItemWidth)
    // Caps the count at three, so a result of 5 becomes 3; smaller counts pass unchanged.
    if (columnCount > 3) {
        columnCount = 3
    }
    emit(RessortViewModel.Mutation.SetColumnCount(columnCount))
}
