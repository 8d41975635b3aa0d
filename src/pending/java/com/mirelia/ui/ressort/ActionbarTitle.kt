/*
 * Derives the actionbar title for a SetTitle action and emits it as an effect: a NewsFragment
 * parent's selected ressort name, or the state title for processed ressorts and other parents.
 */
package com.mirelia.ui.ressort

import at.florianschuster.control.EffectMutatorContext
import com.mirelia.fragment.NewsFragment

/**
 * Determines the actionbar title and emits the effect.
 */
internal fun emitActionbarTitle(
    action: RessortViewModel.Action,
    context: EffectMutatorContext<RessortViewModel.Action, RessortViewModel.State, RessortViewModel.Effect>,
) {
    val parent = (action as RessortViewModel.Action.SetTitle).parentFragment
    val title: String?
    if (parent is NewsFragment && !context.currentState.isProcessedRessort) {
        // meinung, headlines and magazin yield a null title; other ressorts use their capitalized
        // name.
        title = when {
            parent.selectedRessort?.id == "meinung" -> null
            parent.selectedRessort?.id == "headlines" -> null
            parent.selectedRessort?.id == "magazin" -> null
            else -> parent.selectedRessort?.name?.capitalize()
        }
    } else {
        title = context.currentState.title?.capitalize()
    }
    context.emitEffect(RessortViewModel.Effect.SetActionbarTitle(title))
}
