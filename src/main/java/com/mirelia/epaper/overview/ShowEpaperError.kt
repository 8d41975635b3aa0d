/*
 * Emits an info effect with the generic e-paper error text, taken from the view model's own
 * context, not from the effect context parameter.
 */
package com.mirelia.epaper.overview

import at.florianschuster.control.EffectTransformerContext
import com.mirelia.epaper.R

internal fun EpaperOverviewViewmodel.showEpaperError(
    context: EffectTransformerContext<EpaperOverviewViewmodel.Effect>
) {
    context.emitEffect(
        EpaperOverviewViewmodel.Effect.ShowInfo(
            info = this.context.getString(
                R.string.epaper_error
            )
        )
    )
}
