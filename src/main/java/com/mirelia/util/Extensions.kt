/*
 * Collects extension helpers used across the app's screens: null checks, dialogs, a gate that runs
 * an action only for a confirmed user, opening content items, kicker and sticky-header styling,
 * and view geometry. Opening a content item flows from startContentItem to startArticle, which
 * builds an OpenArticleEvent. It picks the swipeable items with getContentItemsArrayForPosition
 * and getAssociatedRessortForPosition, saves them through getIdArrayAndTemporarySave, and posts
 * the event on the default EventBus. getTemporarySavedContentItems reads the items back from that
 * same single PrefRepo slot, so each save replaces what an earlier one stored.
 */
package com.mirelia.util

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Parcelable
import android.view.View
import android.view.WindowManager
import android.webkit.HttpAuthHandler
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.mirelia.R
import com.mirelia.core.event.OpenArticleEvent
import com.mirelia.core.event.OpenGalleryEvent
import com.mirelia.core.event.ShowRessort
import com.mirelia.core.local.PrefRepo
import com.mirelia.core.manager.UserDataManager
import com.mirelia.core.model.deepsea.ContentItem
import com.mirelia.core.model.deepsea.HeadlinesRessort
import com.mirelia.core.model.deepsea.IContentItem
import com.mirelia.core.model.deepsea.isSponsored
import com.mirelia.core.remote.network.NetworkResult
import com.mirelia.ui.webview.WebViewActivity
import de.greenrobot.event.EventBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Returns the receiver when it is non-null and otherwise throws KotlinNullPointerException naming
 * the value, e.g. require("user") on null gives the message "user must not be null".
 */
fun <T> T?.require(name: String): T {
    return this ?: throw KotlinNullPointerException("$name must not be null")
}

/**
 * True when every element is an instance of T, which reified keeps checkable despite erasure; an
 * empty list gives true, and a null element fails unless T itself is nullable.
 */
inline fun <reified T> List<*>.checkItemsAre(): Boolean = all { it is T }

/**
 * Shows the maintenance alert. The positive button tries to open the publisher site in an external
 * browser through a custom-scheme URI, and the negative button only closes the dialog.
 */
fun Context.showMaintenanceDialog() {
    AlertDialog.Builder(this, R.style.AlertDialogThemeMaintenance)
        .setTitle(R.string.dialog_maintenance_title)
        .setMessage(R.string.dialog_maintenance_message)
        .setPositiveButton(R.string.dialog_maintenance_positive_button) { _, _ ->
            try {
                val openChrome = Intent(Intent.ACTION_VIEW)
                openChrome.data =
                    Uri.parse("googlechrome://navigate?url=https://www.publisher.example/")
                // startActivity throws when no installed app handles the scheme; the catch turns
                // that into a log entry and a short toast instead of a crash.
                startActivity(openChrome)
            } catch (t: Throwable) {
                Timber.e(t, "Error opening Chrome")
                Toast.makeText(this, R.string.dialog_maintenance_chrome_not_found, Toast.LENGTH_SHORT).show()
            }
        }
        .setNegativeButton(R.string.ok, null)
        .show()
}

/**
 * Switches to the main dispatcher before building the dialog, so callers may invoke it from an IO
 * coroutine. It returns once the dialog is shown, not when it is closed, and callback runs only
 * when the user taps OK.
 */
suspend fun Context.showNotConfirmedDialog(msgId: Int, callback: () -> Unit) {
    withContext(Dispatchers.Main) {
        AlertDialog.Builder(this@showNotConfirmedDialog, R.style.AlertDialogTheme)
            .setMessage(msgId)
            .setPositiveButton(R.string.ok) { _, _ -> callback.invoke() }
            .show()
    }
}

// The same dialog in the call form with the context first.
@JvmName("showNotConfirmedDialogIn") suspend fun showNotConfirmedDialog(context: Context, msgId: Int, callback: () -> Unit) = context.showNotConfirmedDialog(msgId, callback)

/**
 * Runs callback on the main thread when the cached user is already confirmed. Otherwise it shows a
 * blocking progress dialog, reloads the user data on IO, and then either runs callback or shows
 * the not-confirmed message.
 */
fun FragmentActivity.continueIfUserIsConfirmedOrShowDialog(
    userDataManager: UserDataManager,
    msgId: Int,
    callback: () -> Unit,
) {
    val user = userDataManager.pianoUser
    // confirmed may be null; comparing it with true treats null, false and a missing user all as
    // not confirmed.
    if (user?.confirmed == true) {
        lifecycleScope.launch(Dispatchers.Main) { callback.invoke() }
    } else {
        val loadingDialog = ProgressDialog(this)
        loadingDialog.setMessage(resources.getString(com.mirelia.epaper.R.string.dialog_loading_userdata))
        // The dialog is not cancelable, so the user cannot dismiss it during the reload; only the
        // dismiss at the end of the coroutine closes it.
        loadingDialog.setCancelable(false)
        loadingDialog.show()

        // The coroutine is bound to lifecycleScope, so destroying the activity cancels the load,
        // and the final dismiss then does not run.
        lifecycleScope.launch(Dispatchers.IO) {
            when (val userInfos = userDataManager.loadUserData()) {
                is NetworkResult.Success -> {
                    if (userInfos.data.confirmed == true) {
                        withContext(Dispatchers.Main) { callback.invoke() }
                    } else {
                        // An empty callback is passed, so OK only closes the message and the
                        // caller's callback never runs on this path.
                        showNotConfirmedDialog(msgId) {}
                    }
                }
                is NetworkResult.Error -> showNotConfirmedDialog(msgId) {}
            }
            // This runs after every branch, the error branch included. Because
            // showNotConfirmedDialog returns right after showing its dialog, the progress dialog
            // closes while the message stays up.
            withContext(Dispatchers.Main) { loadingDialog.dismiss() }
        }
    }
}

/**
 * Routes a tap on a content item. A teaser with a channel posts ShowRessort, and any other teaser
 * opens its url in a browser or in WebViewActivity. Without a teaser, typeId decides between a
 * gallery event, startArticle, or doing nothing.
 */
fun IContentItem.startContentItem(
    prefRepo: PrefRepo,
    position: Int,
    ctx: Context,
    getAllArticles: () -> List<Any>,
    firstResort: () -> Int,
    isPodcastPage: Boolean = false,
) {
    // apply returns the teaser itself, so the elvis branch after this block runs only when teaser
    // is null.
    teaser?.apply {
        val channelId = channel?.id
        if (channelId != null) {
            EventBus.getDefault().post(
                ShowRessort(
                    channelId,
                    channel?.name ?: "",
                    null,
                ),
            )
        } else {
            // Starts as true and is cleared only after the external launch succeeds, so a skipped
            // or failed browser launch falls back to the WebView.
            var openInWebView = true
            if (openInNewWindow) {
                try {
                    val openChrome = Intent(Intent.ACTION_VIEW)
                    openChrome.data = Uri.parse("googlechrome://navigate?url=${this.url}")
                    ctx.startActivity(openChrome)
                    openInWebView = false
                } catch (t: Throwable) {
                    Timber.e(t, "Error opening Chrome teaser")
                }
            }
            if (openInWebView) {
                val myIntent = Intent(ctx, WebViewActivity::class.java)
                myIntent.putExtra("com.mirelia.web.url", this.url)
                this@startContentItem.title?.let { myIntent.putExtra("com.mirelia.web.title", it) }
                ctx.startActivity(myIntent)
            }
        }
    }
        ?: if (typeId == 4196) {
            // With no teaser, typeId 4196 posts OpenGalleryEvent, 4193 and 4203 go to
            // startArticle, and every other value does nothing.
            EventBus.getDefault().post(OpenGalleryEvent(id))
        } else if (typeId == 4193 || typeId == 4203) {
            startArticle(
                prefRepo,
                this.id,
                position,
                title,
                typeId,
                ctx,
                getAllArticles,
                firstResort,
                isPodcastPage,
            )
        } else {
        }
}

/**
 * Opens an article. A "Dossier" layout goes straight to WebViewActivity with webUrl; any other
 * layout posts an OpenArticleEvent whose ids come from items saved into PrefRepo.
 */
fun IContentItem.startArticle(
    prefRepo: PrefRepo,
    id: Int?,
    position: Int,
    title: String? = null,
    typeId: Int? = null,
    context: Context,
    getAllArticles: () -> List<Any>,
    firstResort: () -> Int,
    isPodcastPage: Boolean = false,
) {
    if (layoutTemplate == "Dossier") {
        val myIntent = Intent(context, WebViewActivity::class.java)
        myIntent.putExtra("com.mirelia.web.url", webUrl)
        this.title?.let { myIntent.putExtra("com.mirelia.web.title", it) }
        context.startActivity(myIntent)
    } else {
        val event = OpenArticleEvent(id)

        // With a non-negative position, the item comes from the list returned by getAllArticles,
        // and its ressort group becomes the swipe set. A negative position instead builds a
        // one-item set from id, typeId and title.
        if (position >= 0) {
            // An item that opens in a WebView is saved as a one-element array rather than with its
            // ressort group.
            val items =
                if (openInWebView == true) arrayOf(this) else getAllArticles().getContentItemsArrayForPosition(position)

            // Store the items temporarily in the PrefRepo
            event.ids = items.getIdArrayAndTemporarySave(prefRepo)
            // Both helpers index the list with the same position, so getAllArticles must return
            // the same list in both calls.
            val ressort = getAllArticles().getAssociatedRessortForPosition(position, firstResort)
            // Only set the ressortId if more than one item is shown
            if (items.size > 1) event.ressortId = ressort?.id

            // Podcast pages get an empty title. Otherwise the ressort name is used, falling back
            // to the capitalized ressort id when the name is null or empty, e.g. id "news" with no
            // name gives "News". With no ressort the title stays null.
            if (isPodcastPage) event.activityTitle = ""
            else event.activityTitle = if (ressort?.name.isNullOrEmpty()) ressort?.id?.capitalize()
            else ressort?.name
        } else {
            // id!! throws when a negative position comes with a null id.
            event.ids = arrayOf<IContentItem>(
                ContentItem(
                    id = id!!,
                    typeId = typeId,
                    title = title,
                ),
            ).getIdArrayAndTemporarySave(prefRepo)
        }
        EventBus.getDefault().post(event)
    }
}

/**
 * This overwrites the single shared temporary slot in PrefRepo, so only the most recent call's
 * items can be read back by getTemporarySavedContentItems.
 */
// The same in the call form with the items first.
@JvmName("idArrayAndTemporarySaveOf") fun getIdArrayAndTemporarySave(items: Array<IContentItem>, prefRepo: PrefRepo): IntArray = items.getIdArrayAndTemporarySave(prefRepo)

/**
 * Saves the whole array into the PrefRepo slot, then returns the ids in array order, e.g. items
 * with ids 7, 3 and 9 give [7, 3, 9].
 */
fun Array<IContentItem>.getIdArrayAndTemporarySave(prefRepo: PrefRepo): IntArray {
    prefRepo.contentItemsTemporaryStorageSwipeArticle = this
    return map { it.id }.toIntArray()
}

/**
 * Rebuilds the items in the order of ids from the saved slot. Ids missing from the slot are
 * dropped, a repeated id yields its first match again, and an empty slot gives an empty array.
 */
fun getTemporarySavedContentItems(
    prefRepo: PrefRepo,
    ids: IntArray,
): Array<Parcelable> {
    val savedItems = prefRepo.contentItemsTemporaryStorageSwipeArticle
    if (savedItems.isNotEmpty()) {
        // Order the retrieved items by the ids array
        return ids.toList().mapNotNull<Int, Parcelable> { id -> savedItems.firstOrNull { it.id == id } }.toTypedArray()
    }
    return arrayOf()
}

/**
 * Collects every IContentItem whose ressort equals the ressort of the item at position, skipping
 * items with freehtml and items flagged openInWebView. The element at position must be an
 * IContentItem or the cast throws, and it is looked up again for each element.
 */
fun List<Any>.getContentItemsArrayForPosition(position: Int): Array<IContentItem> {
    val items = mutableListOf<IContentItem>()
    this.forEach {
        if (it is IContentItem && it.freehtml == null && it.openInWebView != true && it.ressort == (
                (
                    this[position]
                ) as IContentItem
                ).ressort
        ) {
            items.add(it)
        }
    }
    return items.toTypedArray()
}

/**
 * Returns the first HeadlinesRessort in list order whose id matches the ressort of the item at
 * position. This needs position in bounds, greater than firstResort(), and pointing at an
 * IContentItem, e.g. with firstResort() at 2, position 2 gives null while position 3 can match.
 */
fun List<Any>.getAssociatedRessortForPosition(
    position: Int,
    firstResort: () -> Int,
): HeadlinesRessort? {
    if (position >= 0 && position < this.size) {
        val item = this[position]
        if (position > firstResort.invoke() && item is IContentItem) {
            this.forEach {
                if (it is HeadlinesRessort && it.id == item.ressort) return it
            }
        }
    }
    return null
}

/**
 * Answers an HTTP basic-auth challenge. view, host and realm are not read, so every challenge gets
 * the same pair, with first as the user name and second as the password.
 */
fun WebViewClient.checkAndSetBasicAuthCredentials(
    view: WebView,
    handler: HttpAuthHandler,
    host: String,
    realm: String,
    basicAuthCredentials: Pair<String, String>?,
) {
    if (basicAuthCredentials != null) {
        handler.proceed(basicAuthCredentials.first, basicAuthCredentials.second)
    } else {
        // Without stored credentials the request is cancelled, as the default handling of auth
        // requests does.
        handler.cancel()
    }
}

/**
 * Styles a kicker container by the first matching case: sponsored, cooperation, layout template
 * "12", or default. That case sets the tint, the text colour and the text; the tvKicker and
 * ivClickable children are looked up by id and skipped when absent.
 */
fun View.setKicker(contentItem: IContentItem?, isArticleView: Boolean = false) {
    val kickerView: TextView? = findViewById(R.id.tvKicker)
    val clickableView: ImageView? = findViewById(R.id.ivClickable)

    // Set before any branch runs, so every branch has a background drawable to tint.
    this.setBackgroundResource(R.drawable.kicker_background)

    if (contentItem?.isSponsored() == true) {
        this.background.setTint(context.getColor(R.color.kicker_sponsored_bg))
        kickerView?.setTextColor(ContextCompat.getColor(context, R.color.white))
        clickableView?.setColorFilter(ContextCompat.getColor(context, R.color.white))
        // In article views a non-empty kicker replaces the fixed label; elsewhere the fixed label
        // is always shown. The next two branches follow the same rule.
        kickerView?.text = if (isArticleView && !contentItem.kicker.isNullOrEmpty()) contentItem.kicker else context.getString(R.string.tvSponsored_sponsored)
    } else if (contentItem?.isCooperation == true) {
        this.background.setTint(context.getColor(R.color.cooperation))
        kickerView?.setTextColor(ContextCompat.getColor(context, R.color.white))
        clickableView?.setColorFilter(ContextCompat.getColor(context, R.color.white))
        kickerView?.text = if (isArticleView && !contentItem.kicker.isNullOrEmpty()) contentItem.kicker else context.getString(R.string.cooperation)
    } else if (contentItem?.layoutTemplate == "12") {
        this.background.setTint(context.getColor(R.color.in_eigener_sache))
        kickerView?.setTextColor(ContextCompat.getColor(context, R.color.white))
        clickableView?.setColorFilter(ContextCompat.getColor(context, R.color.white))
        kickerView?.text = if (isArticleView && !contentItem.kicker.isNullOrEmpty()) contentItem.kicker else context.getString(R.string.tv_in_eigener_sache)
    } else {
        // In dark mode the channel colour fills the background behind white text and icon. In
        // light mode the neutral background stays, and the channel colour goes to the text and
        // icon.
        if (BaseUtils.isDarkmode(context) == Configuration.UI_MODE_NIGHT_YES) {
            this.background.setTint(BaseUtils.getItemColor(context, contentItem?.channels))
            kickerView?.setTextColor(ContextCompat.getColor(context, R.color.white))
            clickableView?.setColorFilter(ContextCompat.getColor(context, R.color.white))
        } else {
            this.background.setTint(context.getColor(R.color.kicker_background))
            kickerView?.setTextColor(BaseUtils.getItemColor(context, contentItem?.channels))
            clickableView?.setColorFilter(BaseUtils.getItemColor(context, contentItem?.channels))
        }

        // Yields the kicker, or an empty string when the item is null or the kicker is null or
        // empty; the visibility check at the end then hides the container.
        kickerView?.text = contentItem?.kicker.let {
            if (contentItem != null && it?.isNotEmpty() == true) {
                it
            } else {
                ""
            }
        }
    }

    // The icon shows only for teasers that open in a new window, the same flag that sends
    // startContentItem to the external browser.
    if (contentItem?.teaser?.openInNewWindow == true) {
        clickableView?.visibility = View.VISIBLE
    } else {
        clickableView?.visibility = View.GONE
    }
    // The container hides when the kicker text is empty or when there is no kicker view.
    if ((kickerView?.text?.length ?: 0) > 0) this.visibility = View.VISIBLE else this.visibility = View.GONE
}

/**
 * Applies the same case order and text rules as setKicker to a lone TextView, with no icon. The
 * view hides when its final text is empty.
 */
fun TextView.setKickerTextAndColors(contentItem: IContentItem?, isArticleView: Boolean = false) {
    if (contentItem?.isSponsored() == true) {
        this.setBackgroundResource(R.drawable.kicker_background)
        this.background.setTint(context.getColor(R.color.kicker_sponsored_bg))
        this.setTextColor(ContextCompat.getColor(context, R.color.white))
        this.text = if (isArticleView && !contentItem.kicker.isNullOrEmpty()) contentItem.kicker else context.getString(R.string.tvSponsored_sponsored)
    } else if (contentItem?.isCooperation == true) {
        this.setBackgroundResource(R.drawable.kicker_background)
        this.background.setTint(context.getColor(R.color.cooperation))
        this.setTextColor(ContextCompat.getColor(context, R.color.white))
        this.text = if (isArticleView && !contentItem.kicker.isNullOrEmpty()) contentItem.kicker else context.getString(R.string.cooperation)
    } else if (contentItem?.layoutTemplate == "12") {
        this.setBackgroundResource(R.drawable.kicker_background)
        contentItem.apply { this ?: return }.apply {
            this@setKickerTextAndColors.background.setTint(context.getColor(R.color.in_eigener_sache))
            this@setKickerTextAndColors.setTextColor(ContextCompat.getColor(context, R.color.white))
            this@setKickerTextAndColors.text = if (isArticleView && !contentItem.kicker.isNullOrEmpty()) contentItem.kicker else context.getString(R.string.tv_in_eigener_sache)
        }
    } else {
        if (BaseUtils.isDarkmode(context) == Configuration.UI_MODE_NIGHT_YES) {
            this.setBackgroundResource(R.drawable.kicker_background)
            this.background.setTint(BaseUtils.getItemColor(context, contentItem?.channels))
            this.setTextColor(ContextCompat.getColor(context, R.color.white))
        } else {
            this.setBackgroundResource(R.drawable.kicker_background)
            this.background.setTint(context.getColor(R.color.kicker_background))
            this.setTextColor(BaseUtils.getItemColor(context, contentItem?.channels))
        }

        this.text = contentItem?.kicker.let {
            if (contentItem != null && it?.isNotEmpty() == true) {
                it
            } else {
                ""
            }
        }
    }
    if (length() > 0) this.visibility = View.VISIBLE else this.visibility = View.GONE
}

/**
 * API 30 and above read the current window bounds; older versions use the default display width.
 * Both are in pixels.
 */
fun WindowManager.getDisplayWidth(): Int {
    return (
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            this.currentWindowMetrics.bounds.width()
        } else {
            this.defaultDisplay.width
        }
        )
}

/**
 * NORMAL and INVERTED load the rounded header drawable and tint it, while SLIDER replaces the
 * background with a flat brand colour. Any other value leaves the view unchanged.
 */
fun TextView.setStickyHeaderColor(stickyColor: HeadlinesRessort.StickyColor) {
    when (stickyColor) {
        HeadlinesRessort.StickyColor.NORMAL -> {
            this.setTextColor(ContextCompat.getColor(context, R.color.sticky_header_text_normal))
            this.background = ContextCompat.getDrawable(context, R.drawable.sticky_header_background)
            this.background.setTint(ContextCompat.getColor(context, R.color.sticky_header_background_normal))
        }
        HeadlinesRessort.StickyColor.INVERTED -> {
            this.setTextColor(ContextCompat.getColor(context, R.color.sticky_header_text_inverted))
            this.background = ContextCompat.getDrawable(context, R.drawable.sticky_header_background)
            this.background.setTint(ContextCompat.getColor(context, R.color.sticky_header_background_inverted))
        }
        HeadlinesRessort.StickyColor.SLIDER -> {
            this.setTextColor(ContextCompat.getColor(context, R.color.sticky_header_text_inverted))
            this.setBackgroundColor(ContextCompat.getColor(context, R.color.brand_1000))
        }
        else -> {}
    }
}

/**
 * An axis-aligned rectangle test in window coordinates: two views overlap when both their
 * horizontal spans and their vertical spans intersect. Either view being not VISIBLE gives false.
 */
fun View.isViewOverlapping(overlappingView: View): Boolean {
    if (this.visibility != View.VISIBLE || overlappingView.visibility != View.VISIBLE) return false
    val a = IntArray(2)
    val b = IntArray(2)
    // measure(0, 0) passes UNSPECIFIED specs, so measuredWidth and measuredHeight are the sizes
    // the views want rather than their laid-out sizes.
    this.measure(0, 0)
    this.getLocationInWindow(a)
    overlappingView.measure(0, 0)
    overlappingView.getLocationInWindow(b)
    // Edges that only touch do not count, e.g. this view at x 0 with width 100 and the other at x
    // 100 fails 0 + 100 > 100.
    return a[0] < b[0] + overlappingView.measuredWidth && a[0] + this.measuredWidth > b[0] &&
        a[1] < b[1] + overlappingView.measuredHeight && a[1] + this.measuredHeight > b[1]
}

/**
 * True when this view's right edge plus viewMarginEnd passes the parent's right edge, using
 * laid-out widths and only the horizontal axis. E.g. x 50, width 200 and margin 16 against a
 * parent at 0 with width 260 gives 266 > 260, so true.
 */
fun View.isOutSideOfView(parentView: View, viewMarginEnd: Float): Boolean {
    if (this.visibility != View.VISIBLE || parentView.visibility != View.VISIBLE) return false
    val a = IntArray(2)
    val b = IntArray(2)
    this.measure(0, 0)
    this.getLocationInWindow(a)
    parentView.measure(0, 0)
    parentView.getLocationInWindow(b)
    return a[0] + this.width + viewMarginEnd > b[0] + parentView.width
}

fun View.gone() {
    visibility = View.GONE
}

fun View.visible() {
    visibility = View.VISIBLE
}

// The maintenance dialog in the call form with the context first.
@JvmName("showMaintenanceDialogIn") fun showMaintenanceDialog(context: Context) = context.showMaintenanceDialog()

// The confirmation check in the call form with the activity first.
@JvmName("continueIfUserIsConfirmedOrShowDialogIn") fun continueIfUserIsConfirmedOrShowDialog(
    activity: FragmentActivity,
    userDataManager: UserDataManager,
    msgId: Int,
    callback: () -> Unit,
) = activity.continueIfUserIsConfirmedOrShowDialog(userDataManager, msgId, callback)

