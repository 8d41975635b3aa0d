package com.mirelia.fragment

import dagger.hilt.android.AndroidEntryPoint

/**
 * The headlines tab of the main pager: a ressort list without arguments, which loads the
 * "headlines" ressort (RessortViewModel's default id). Injected through RessortFragment's members.
 */
@AndroidEntryPoint
class HeadlinesFragment : Hilt_HeadlinesFragment()
