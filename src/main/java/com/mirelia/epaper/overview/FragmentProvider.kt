/*
 * Returns the same fragment it was built with on every call.
 */
package com.mirelia.epaper.overview

import androidx.fragment.app.Fragment

internal class FragmentProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
