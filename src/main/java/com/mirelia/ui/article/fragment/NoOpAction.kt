/*
 * Shared do-nothing callback for places that require a no-argument action.
 */
package com.mirelia.ui.article.fragment

object NoOpAction : Function0<Unit> {
    override fun invoke() {
// no-op
    }
}
