package app.consent

import consent.tcstring.TcStringDecoder
import consent2.ConsentStorage
import time.Clock
import com.selmemex.mobilesdk.events.LREvent
import com.selmemex.mobilesdk.model.configuration.Configuration

class RedisplayPolicy {
    companion object {
        fun shouldShow(
            configuration: Configuration?,
            sharedPreferencesStorage: ConsentStorage,
        ): Boolean {
            // GDPR check: do not show if GDPR does not apply.
            val gdprApplies = sharedPreferencesStorage.gdprApplies
            // Only an explicit 0 stops the display; a missing value is treated as possibly subject
            // to GDPR.
            if (gdprApplies != null && gdprApplies == 0) {
                ConsentManager2.instance.dispatchEvent(LREvent.NOT_SUBJECT_TO_GDPR)
                return false
            }

            val tcString = sharedPreferencesStorage.tcString ?: ""

            // Cleared consent: if the TC string is absent, user has not yet consented.
            val storedTcString = sharedPreferencesStorage.tcString
            // An empty or missing TC string always shows the UI, whatever the configuration says.
            if (storedTcString.isNullOrEmpty()) {
                return true
            }

            // Base timestamp for redisplay: the consent core segment's `updated` field,
            // or the stored user interaction time when the user interface is not suppressed.
            var lastUserEventTime = TcStringDecoder()
                .decode(tcString)?.coreSegment?.updated?.toEpochMilli() ?: 0L
            // Only an explicit false switches to the stored interaction time; a null configuration
            // or flag keeps the TC string time.
            if (configuration?.suppressUserInterface == false) {
                lastUserEventTime = sharedPreferencesStorage.lastUserInteractionTime
            }

            // A missing configuration means no redisplay rules, so the UI is shown.
            return if (configuration != null) isDueForRedisplay(
                configuration, sharedPreferencesStorage, lastUserEventTime
            ) else true
        }

        /**
         * `redisplayAfter` field support.
         *
         * Collects the delays of the rules that apply (global vendor list updated,
         * configuration updated, consent accepted, consent denied) plus a default
         * delay, and uses the shortest one.
         *
         * The UI is due once the last user event time plus that delay has passed,
         * or the stored next resurface time if that is earlier. The next resurface
         * time is stored when none was stored or the new one is earlier.
         * Without a last user event time the UI is always due.
         */
        private fun isDueForRedisplay(
            configuration: Configuration,
            sharedPreferencesStorage: ConsentStorage,
            lastUserEventTime: Long,
        ): Boolean {
            val nextDisplayTime = sharedPreferencesStorage.nextResurfaceTime

            var nextDisplayAfter = ArrayList<Long>()
            if (sharedPreferencesStorage.isGvlUpdated) {
                // Configured delays are in seconds and are scaled to milliseconds; an applicable
                // rule with no configured delay throws.
                nextDisplayAfter.add(configuration.redisplayAfter?.vendorChange!! * 1000)
            }

            if (sharedPreferencesStorage.isConfigurationUpdated) {
                nextDisplayAfter.add(configuration.redisplayAfter?.configChange!! * 1000)
            }

            if (sharedPreferencesStorage.isConsentAccepted) {
                nextDisplayAfter.add(configuration.redisplayAfter?.accept!! * 1000)
            }

            if (sharedPreferencesStorage.isConsentDenied) {
                nextDisplayAfter.add(configuration.redisplayAfter?.reject!! * 1000)
            }

            // 390 days in milliseconds, so the list is never empty and the shortest delay is at
            // most this.
            nextDisplayAfter.add(33696000000) // Add a default rule to redisplay after 390 days.

            val nextDisplay = nextDisplayAfter.minOrNull() ?: 0L
            var isDue = true

            // A zero base time skips the check, leaving the UI due.
            if (lastUserEventTime != 0L && nextDisplay != 0L) {
                val currentTime = Clock.currentDate().time

                if (nextDisplayTime != 0L) {
                    val nextDisplaySet = lastUserEventTime + nextDisplay
                    isDue =
                        if (nextDisplaySet < nextDisplayTime) {
                            sharedPreferencesStorage.setNextResurfaceTime(nextDisplaySet)
                            currentTime >= nextDisplaySet
                        } else {
                            currentTime >= nextDisplayTime
                        }
                } else {
                    val nextDisplaySet = lastUserEventTime + nextDisplay
                    sharedPreferencesStorage.setNextResurfaceTime(nextDisplaySet)
                    isDue = currentTime >= nextDisplaySet
                }
            }

            return isDue
        }
    }
}
