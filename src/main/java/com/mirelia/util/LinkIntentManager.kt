/*
 * Maps the host of an intent's data URI to a known link type. On the main screen, a match switches
 * the bottom navigation.
 */
package com.mirelia.util

import android.content.Intent

import com.mirelia.R

object LinkIntentManager {
	enum class Links(val identifier: String) {
		FollowAuthor("follow-author"),
		PushNotifications("push-notifications")
	}

	fun parseLinkIdentifier(intent: Intent?): Links? {
		// A null intent, missing data or an unknown host yields null.
		return when (intent?.data?.host) {
			Links.FollowAuthor.identifier -> {
				Links.FollowAuthor
			}
			Links.PushNotifications.identifier -> {
				Links.PushNotifications
			}
			else -> null
		}
	}

	fun handleBottomNavigationSwitchOnMainScreen(
		intent: Intent?,
		bottomNavigationSwitchReceiver: (resId: Int) -> Unit
	): Boolean {
		// Both link types select the news tab, and the return value tells whether the intent was
		// handled.
		return when (parseLinkIdentifier(intent)) {
			Links.FollowAuthor -> {
				bottomNavigationSwitchReceiver(R.id.action_bar_news)
				true
			}
			Links.PushNotifications -> {
				bottomNavigationSwitchReceiver(R.id.action_bar_news)
				true
			}
			else -> false
		}
	}

}
