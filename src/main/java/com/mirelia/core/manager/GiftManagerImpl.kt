/*
 * Runs the gift-link feature for locked articles: it checks gift codes and requests shareable gift
 * links through the API, and it drives the dialogs around sharing. A click enters at
 * handleGiftClick, which shows an onboarding dialog or goes on to showWarning, then handleGift,
 * which calls getTokenForArticle and reports the result with a share chooser and counter dialog, a
 * used-up dialog or a toast. Work runs in the activity's lifecycleScope, with network calls on IO
 * and every dialog shown from Main. The only shared state is an in-memory list of article IDs
 * whose codes validated, which is filled by isTokenValid and read and trimmed by the two
 * gifted-article methods.
 */
package com.mirelia.core.manager

import android.app.ProgressDialog
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ShareCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.mirelia.core.R
import com.mirelia.core.event.OpenArticleEvent
import com.mirelia.core.local.PrefRepo
import com.mirelia.core.model.deepsea.GiftResponse
import com.mirelia.core.model.deepsea.IContentItem
import com.mirelia.core.remote.SafePatronApi
import com.mirelia.core.remote.network.NetworkResult
import com.selvivex.pianoabohublibandroid.init.PianoAbohubApi
import de.greenrobot.event.EventBus
import kotlinx.coroutines.Dispatchers.IO
import kotlinx.coroutines.Dispatchers.Main
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GiftManagerImpl(
    val accessManager: AccessManager,
    val api: SafePatronApi,
    val prefRepo: PrefRepo,
    val pianoAbohubApi: PianoAbohubApi,
    val dayPassManager: DayPassManager,
) : GiftManager {
    /**
     * Article posted in OpenArticleEvent when the onboarding dialog's more-info button is pressed.
     */
    override val infoArticleId = 6067548

    /**
     * Kept only in memory for this instance. A duplicate is added on each successful check, and
     * remove drops a single occurrence, so two checks need two removals.
     */
    private val giftedArticles = mutableListOf<Int>()

    /**
     * Premium users get Valid without any API call, and their article is not recorded. For others:
     * a successful response with valid == true gives Valid and is recorded, any other HTTP
     * response gives Expired, and a failed request gives Error.
     */
    override suspend fun isTokenValid(articleID: Int, code: String): TokenState {
        if (accessManager.hasPremiumAccess()) return TokenState.Valid

        return when(val result = api.checkGiftCode(articleID, code)) {
            is NetworkResult.Success -> {
                // A null body or a null valid field counts as not valid.
                if (result.data.isSuccessful && result.data.body()?.valid == true) {
                    giftedArticles.add(articleID)
                    TokenState.Valid
                } else TokenState.Expired
            }
            else -> {
                TokenState.Error
            }
        }
    }

    /**
     * Maps the response to a GiftState. 200 or 201 with a body gives Success with link and
     * counter. 400, 406 or 500 gives UsedUp. Any other code (e.g. 404) or a failed request gives
     * Error.
     */
    override suspend fun getTokenForArticle(articleID: Int): GiftResponse {
        return when(val result = api.getGiftLink(articleID)) {
            is NetworkResult.Success -> {
                if ((result.data.code() == 200 || result.data.code() == 201) && result.data.body() != null) {
                    GiftResponse(
                        giftLink = result.data.body()?.link,
                        giftCounter = result.data.body()?.counter,
                        giftState = if (result.data.body() == null) GiftState.Error else GiftState.Success)
                } else if (result.data.code() == 500 || result.data.code() == 400 || result.data.code() == 406) {
                    GiftResponse(giftState = GiftState.UsedUp)
                } else {
                    GiftResponse(giftState = GiftState.Error)
                }
            }
            else -> {
                GiftResponse(giftState = GiftState.Error)
            }
        }
    }

    /**
     * Only an explicit false hides the button, and null counts as locked. For example, (null,
     * true) gives true and (true, false) gives false.
     */
    override fun shouldShowGiftButton(contentItemIsLocked: Boolean?, articleIsLocked: Boolean?): Boolean {
        return contentItemIsLocked != false && articleIsLocked != false
    }

    /**
     * Onboarding appears on the first click, or whenever forced. After that, only logged-in
     * premium users without an active day pass reach the warning and gift flow, and everyone else
     * sees onboarding again.
     */
    override fun handleGiftClick(activity: FragmentActivity, article: IContentItem, forceOnboarding: Boolean) {
        activity.lifecycleScope.launch(IO) {
            if (prefRepo.showGiftOnboarding || forceOnboarding) {
                withContext(Main) { showOnboarding(activity) }
                // Cleared only after the dialog was shown, so the first click always shows it.
                prefRepo.showGiftOnboarding = false
            } else {
                if (pianoAbohubApi.isUserLoggedIn() && accessManager.hasPremiumAccess() && !dayPassManager.isActive()) {
                    // Called from the IO coroutine, so showWarning switches to Main itself before
                    // building its dialog.
                    showWarning(activity, article)
                } else {
                    withContext(Main) { showOnboarding(activity) }
                }
            }
        }
    }

    override fun removeGiftedArticle(articleId: Int) {
        giftedArticles.remove(articleId)
    }

    override fun isGiftedArticle(articleId: Int): Boolean {
        return giftedArticles.contains(articleId)
    }

    /**
     * Once ignoreGiftWarning is set, the dialog is skipped. Yes proceeds, the disable button
     * stores the flag and then proceeds, and cancel does nothing.
     */
    private fun showWarning(activity: FragmentActivity, article: IContentItem) {
        if (prefRepo.ignoreGiftWarning) {
            handleGift(activity, article)
        } else {
            activity.lifecycleScope.launch(Main) {
                AlertDialog.Builder(activity)
                    .setTitle(R.string.gift_warning_title)
                    .setMessage(R.string.gift_warning_message)
                    .setPositiveButton(R.string.ja) { _, _ ->
                        handleGift(activity, article)
                    }
                    .setNegativeButton(R.string.gift_warning_yes_with_disable) { _, _ ->
                        prefRepo.ignoreGiftWarning = true
                        handleGift(activity, article)
                    }
                    .setNeutralButton(R.string.abbrechen) { _, _ ->
                    }
                    .show()
            }
        }
    }

    /**
     * A non-cancelable progress dialog blocks input while the link is fetched on IO. It is
     * dismissed on Main after the outcome is handled.
     */
    private fun handleGift(activity: FragmentActivity, article: IContentItem) {
        activity.lifecycleScope.launch(IO) {
            // Declared outside the Main block so the final dismiss can reach the same instance.
            var progressDialog: ProgressDialog? = null
            withContext(Main) {
                progressDialog = ProgressDialog(activity)
                progressDialog?.setMessage(activity.resources.getString(R.string.gift_loading_message))
                progressDialog?.setCancelable(false)
                progressDialog?.show()
            }
            val giftInfo = getTokenForArticle(articleID = article.id)
            when (giftInfo.giftState) {
                GiftState.Success ->
                    withContext(Main) {
                        ShareCompat.IntentBuilder.from(activity)
                            .setType("text/plain")
                            .setChooserTitle(article.title)
                            .setText(
                                article.title + "\n\n " + giftInfo.giftLink?.replace(
                                    "staging.newsroom",
                                    "newsroom"
                                )
                                        + "\n\n" + activity.getString(R.string.gift_share_text)
                            )
                            .setSubject(article.title)
                            .startChooser()

                        // No counter means no follow-up dialog. A counter above 1 formats the
                        // count into the message, 1 and 0 have their own texts, and a negative
                        // counter still shows the dialog with an empty message.
                        giftInfo.giftCounter?.let { counter ->
                            val message: String = when {
                                counter > 1 -> {
                                    activity.getString(R.string.gift_used_dialog_message, counter)
                                }
                                counter == 1 -> {
                                    activity.getString(R.string.gift_used_dialog_message_oneleft)
                                }
                                counter == 0 -> {
                                    activity.getString(R.string.gift_used_dialog_message_usedup)
                                }
                                else -> {
                                    ""
                                }
                            }
                            AlertDialog.Builder(activity)
                                .setTitle(R.string.vielendank)
                                .setMessage(message)
                                .setPositiveButton(R.string.ok) { _, _ ->
                                }
                                .show()
                        }

                    }
                // Empty so that UsedUp falls into neither the share path nor the error toast.
                GiftState.UsedUp -> {
                    // Nothing here, the used-up dialog is shown below
                }
                else ->
                    withContext(Main) {
                        Toast.makeText(
                            activity,
                            activity.getString(R.string.login_error_unknown),
                            Toast.LENGTH_LONG
                        ).show()
                    }
            }
            if (giftInfo.giftState == GiftState.UsedUp) {
                // Only the builder is created here on IO. Showing it is switched to Main below.
                val usedUpDialog = AlertDialog.Builder(activity)
                    .setTitle(R.string.gift_used_up_dialog_title)
                    .setMessage(R.string.gift_used_up_dialog_message)
                    .setPositiveButton(R.string.ok) { _, _ ->
                    }

                withContext(Main) {
                    usedUpDialog.show()
                }
            }
            // dismiss on the main thread
            withContext(Main) {
                progressDialog?.dismiss()
            }
        }
    }

    /**
     * Title and message use the same three cases. Because && binds tighter than ||, the second
     * case reads as (logged in and premium) or day pass active. Since the first case already took
     * premium users without a day pass, the second is reached exactly when a day pass is active.
     * For example, a logged-out user with an active day pass gets the nonpremium texts, and a
     * logged-in non-premium user without one gets the nonuser texts.
     */
    private fun showOnboarding(activity: FragmentActivity) {
        val title = when {
            pianoAbohubApi.isUserLoggedIn() && accessManager.hasPremiumAccess() && !dayPassManager.isActive() -> {
                activity.getString(R.string.gift_onbaording_title_premium)
            }
            pianoAbohubApi.isUserLoggedIn() && accessManager.hasPremiumAccess() || dayPassManager.isActive() -> {
                activity.getString(R.string.gift_onbaording_title_nonpremium)
            }
            else -> {
                activity.getString(R.string.gift_onbaording_title_nonuser)
            }
        }
        val message = when {
            pianoAbohubApi.isUserLoggedIn() && accessManager.hasPremiumAccess() && !dayPassManager.isActive() -> {
                activity.getString(R.string.gift_onbaording_message_premium)
            }

            pianoAbohubApi.isUserLoggedIn() && accessManager.hasPremiumAccess() || dayPassManager.isActive() -> {
                activity.getString(R.string.gift_onbaording_message_nonpremium)
            }
            else -> {
                activity.getString(R.string.gift_onbaording_message_nonuser)
            }
        }

        val builder = AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(R.string.ok) { _, _ ->
            }
            .setNegativeButton(R.string.more_info) { _, _ ->
                activity.lifecycleScope.launch(Main) {
                    // Opening the info article is left to whatever subscriber handles
                    // OpenArticleEvent on the default bus.
                    EventBus.getDefault().post(OpenArticleEvent(infoArticleId))
                }
            }

        // Only logged-out users get a login button, which starts the login flow from this
        // activity.
        if (!pianoAbohubApi.isUserLoggedIn()) {
            builder.setNeutralButton(R.string.anmelden) { _, _ ->
                pianoAbohubApi.startPianoLoginFlow(activity)
            }
        }

        builder.show()
    }

}
