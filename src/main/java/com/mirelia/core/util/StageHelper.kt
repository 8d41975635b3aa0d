package com.mirelia.core.util

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class StageHelper @Inject constructor(@ApplicationContext private val context: Context) {

        // Fetch the stage from the preference, or if fails will default to #1

        companion object {

            private const val PREF_STAGE = "pref_stage_deepsea"
            private const val fallbackStage = 1
            private const val dummyStage = 1
            /**
             * Stage values compared against premiumStage: 1 marks only, 2 needs a login, 3 needs
             * any active subscription.
             */
            const val JustHighlight = 1    // So Article ist kostenlos zugänglich wird aber trotzdem als Premium gekennzeichnet (quasi Testartikel)
            const val RequireLogin = 2     // Article ist nur für registrierte User lesbar
            const val RequireSubscription = 3  // Article ist Premium - benötigt ein aktives Abo - egal welches
        }

        // Boolean to toggle between dummyprefs and "real" prefs
        private val shouldTakeStageFromDeepSea = true

        // Lazy property to retrieve the premiumStage only on first access
        val premiumStage: Int by lazy {
            // The lazy value is read from preferences once per instance, so a later
            // setPremiumStage call is not seen by this instance's premiumStage until a new
            // StageHelper is created.
            if (shouldTakeStageFromDeepSea) getPremiumStageFromPrefs() else dummyStage
        }

        /**
         * A null stage leaves the stored value untouched; apply() writes asynchronously, so an
         * immediate read from disk in another process may still see the old value.
         */
        fun setPremiumStage(stage: Int?) {
            stage?.let {
                val sharedPreferences: SharedPreferences =
                    PreferenceManager.getDefaultSharedPreferences(context)
                val editor = sharedPreferences.edit()
                editor.putInt(PREF_STAGE, stage)
                editor.apply()
            }
        }

        private fun getPremiumStageFromPrefs(): Int {
            val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
            // A missing key yields 1, the same value as JustHighlight, so an unset stage behaves
            // like the free-but-marked tier.
            val value = sharedPreferences.getInt(PREF_STAGE, 1)

            return value

        }
    }
