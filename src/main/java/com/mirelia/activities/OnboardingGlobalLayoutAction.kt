/*
 * Builds the bottom-navigation onboarding overlay when invoked, as a no-argument function object
 * bound to MainActivity. It reads the HTML onboarding text, the activity's root view and a
 * device-dependent bottom margin. It also describes the video and audio action-bar icons as info
 * views, then passes all of them to the activity's onboarding helper. The closing callback hides
 * the onboarding container, restores the app bar status-bar colour and records in preferences that
 * the onboarding was shown.
 */
package com.mirelia.activities

import android.text.Html
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.mirelia.R
import com.mirelia.util.BaseUtils
import com.mirelia.util.Onboarding

internal class OnboardingGlobalLayoutAction(private val activity: MainActivity) : () -> Unit {

    override fun invoke() {

        val onboardingData = activity.onboarding

        val onBoardingText = Html.fromHtml(activity.resources.getString(R.string.onboarding_bottomnav), 0)
        val rootview: ViewGroup = activity.binding.root
        // Converts 400dp on tablets or 350dp on phones to pixels; at density 2, a phone gets a
        // 700px margin.
        val bottomMargin = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            (if (BaseUtils.isTablet(activity.baseContext)) 400f else 350f),
            activity.resources.displayMetrics
        ).toInt()
        // Both icons use the same square size from onboarding_icon_size, truncated to whole
        // pixels, and no padding.
        val infoVideoIcon = Onboarding.InfoView(
            view = activity.findViewById(R.id.action_bar_video),
            imageResource = R.drawable.video,
            imageWidth = activity.resources.getDimension(R.dimen.onboarding_icon_size).toInt(),
            imageHeight = activity.resources.getDimension(R.dimen.onboarding_icon_size).toInt(),
            imagePadding = 0,
            imageDescription = activity.resources.getString(R.string.nav_drawer_video)
        )

        val infoAudioIcon = Onboarding.InfoView(
            view = activity.findViewById(R.id.action_bar_audio),
            imageResource = R.drawable.audio,
            imageWidth = activity.resources.getDimension(R.dimen.onboarding_icon_size).toInt(),
            imageHeight = activity.resources.getDimension(R.dimen.onboarding_icon_size).toInt(),
            imagePadding = 0,
            imageDescription = activity.resources.getString(R.string.nav_drawer_audio)
        )
        val listInfoViews = listOf(
            infoVideoIcon,
            infoAudioIcon
        )

        // The trailing lambda is the helper's callback; nothing in it runs while invoke itself
        // executes.
        onboardingData.createBottomRight(
            onBoardingText,
            rootview,
            bottomMargin,
            listInfoViews,
        ) {
            activity.binding.clOnboarding.visibility = View.GONE
            activity.window.statusBarColor = ContextCompat.getColor(
                activity.baseContext,
                R.color.app_bar_background
            )
            // Because this is set inside the callback, the shown flag is stored only when the
            // helper runs the callback, not when the overlay is built.
            activity.prefRepo.onBoardingScreenShown = true

        }
    }
}
