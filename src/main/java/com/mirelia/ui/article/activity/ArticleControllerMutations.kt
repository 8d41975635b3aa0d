/*
 * Turns the article screen's OnStart action into state mutations, sent to the out collector, and
 * one-off effects, sent through the EffectMutatorContext. The entry function runs fixed steps in
 * order. An automated-topic link ends everything early. Otherwise it tracks the screen, records
 * push or external delivery, decides on a web view, and turns a deep-link path into an article id,
 * checking any gift code. Last, it positions on the current item of a content list, loads a whole
 * section, or sets up a single page.
 */
package com.mirelia.ui.article.activity

import android.net.Uri
import android.os.Parcelable
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.SavedStateHandle
import at.florianschuster.control.EffectMutatorContext
import com.mirelia.PresseApplication
import com.mirelia.R
import com.mirelia.core.manager.ClickEvent
import com.mirelia.core.manager.TokenState
import com.mirelia.core.model.deepsea.Article
import com.mirelia.core.model.deepsea.ContentItem
import com.mirelia.core.model.deepsea.IContentItem
import com.mirelia.core.remote.network.NetworkResult
import com.mirelia.core.wrapper.ressort.toDeepSeaRessort
import com.mirelia.util.TextHelpers.Companion.transformTitleAutomatedTopics
import kotlinx.coroutines.flow.FlowCollector

suspend fun emitArticleControllerMutations(
    context: EffectMutatorContext<ArticleViewModel.Action, ArticleViewModel.State, ArticleViewModel.Effect>,
    action: ArticleViewModel.Action.OnStart,
    model: ArticleViewModel,
    savedStateHandle: SavedStateHandle,
    out: FlowCollector<ArticleViewModel.Mutation>
) {
    // A snapshot taken once; contentList and currentItem from it are what every later step sees,
    // even after the deep-link branch emits new mutations.
    val state = context.currentState
    val contentList = state.contentItems
    val currentItem = state.currentContentItem
    val fragmentArgument = action.data

    // Handle automated topics early exit
    val earlyTopicResult = tryHandleAutomatedTopic(context, fragmentArgument)
    // When a topic link was handled, nothing below runs: no tracking, no external flag, no content
    // setup.
    if (earlyTopicResult) return

    // Resolve first IContentItem for screen tracking and the WebView decision
    val resolvedItem = contentList.firstOrNull() as? IContentItem

    // Screen name tracking
    val hasValidItem = resolvedItem != null && resolvedItem.id == state.articleId
    // Tracking only happens when the first list entry is the current article; an empty list or a
    // different first id skips it.
    if (hasValidItem) {
        // hasValidItem has already ruled out null here.
        val screenName = model.getCurrentScreenName(resolvedItem!!)
        model.trackFirebaseScreenName(screenName)
    }

    // Handle push notification click and external delivery (combined)
    handleExternalDeliveryAndPushNotification(savedStateHandle, fragmentArgument, model, out)

    // Open in WebView decision
    handleOpenInWebViewDecision(context, currentItem, resolvedItem, context.currentState.articleId)

    // Handle deeplink and gift token validation
    if (context.currentState.articleId == 0 && fragmentArgument != null) {
        // Deep-link resolution only applies while no article id is known (0) and a Uri was passed
        // in.
        val path = fragmentArgument.path
        // A null, empty or single-character path such as "/" carries no article, so the main
        // activity is started instead.
        if (path != null && path.length > 1) {
            // An unparsable path becomes 0, which is still stored and then sends the full Uri to a
            // web view.
            val articleId = Article.parseArticleId(path) ?: 0
            out.emit(ArticleViewModel.Mutation.SetArticleId(articleId))

            if (articleId == 0) {
                context.emitEffect(ArticleViewModel.Effect.OpenInWebView(fragmentArgument.toString(), null))
            } else {
                val queryParamSet = fragmentArgument.queryParameterNames
                // A giftcode parameter only changes what is shown alongside the article; the
                // article is loaded in both branches.
                if (queryParamSet != null && queryParamSet.contains("giftcode")) {
                    val giftCode = fragmentArgument.getQueryParameter("giftcode")!!
                    // Valid sets the gift flag, Expired shows a dialog, Error shows a long toast,
                    // and any other state is ignored.
                    when (model.giftManager.isTokenValid(articleId, giftCode)) {
                        TokenState.Valid -> out.emit(ArticleViewModel.Mutation.SetIsValidGift(true))
                        TokenState.Expired -> context.emitEffect(ArticleViewModel.Effect.TokenStateExpiredAlertDialog)
                        TokenState.Error -> context.emitEffect(ArticleViewModel.Effect.MakeToast(PresseApplication.getString(R.string.login_error_unknown), true))
                        else -> {}
                    }
                    // loadArticle is an extension on the context inside the model's scope; each
                    // mutation it produces is forwarded unchanged.
                    with(model) { context.loadArticle(articleId, fragmentArgument) }.collect { out.emit(it) }
                } else {
                    with(model) { context.loadArticle(articleId, fragmentArgument) }.collect { out.emit(it) }
                }
            }
        } else {
            context.emitEffect(ArticleViewModel.Effect.StartMainActivity)
        }
    }

    // Main content resolution: ressort branch vs single article branch
    resolveContentOrSetupSingle(context, contentList, fragmentArgument, model, out)
}

/**
 * Returns true only when the Uri text contains "/thema/". The topic id is everything after its
 * first occurrence, so ".../thema/foo-bar?x=1" yields "foo-bar?x=1", query included.
 */
private suspend fun tryHandleAutomatedTopic(
    context: EffectMutatorContext<ArticleViewModel.Action, ArticleViewModel.State, ArticleViewModel.Effect>,
    fragmentArgument: Uri?
): Boolean {
    if (fragmentArgument == null) return false
    val deepLinkUrl: String = fragmentArgument.toString()
    if (!deepLinkUrl.contains("/thema/")) return false

    val automatedTopicId: String = deepLinkUrl.substringAfter("/thema/")
    val automatedTopicTitle = automatedTopicId.transformTitleAutomatedTopics()
    context.emitEffect(ArticleViewModel.Effect.StartAutomatedTopic(automatedTopicId, automatedTopicTitle))
    return true
}

private suspend fun handleExternalDeliveryAndPushNotification(
    savedStateHandle: SavedStateHandle,
    fragmentArgument: Uri?,
    model: ArticleViewModel,
    out: FlowCollector<ArticleViewModel.Mutation>
) {
    // Push notification click handling
    val pushClick: String? = savedStateHandle["notification.click"]
    // The presence of the notification.click key marks a launch from a push. Missing title and
    // message fall back to empty strings and a missing article id to 0.
    if (pushClick != null) {
        val channel: String? = savedStateHandle["notification.channel"]
        val title: String = savedStateHandle["notification.title"] ?: ""
        val msg: String = savedStateHandle["notification.msg"] ?: ""
        val articleId: Int = savedStateHandle["notification.articleId"] ?: 0
        model.trackingManager.trackFirebaseClickEvent(
            ClickEvent.InteractionPushNotificationClick(channel, title, msg, articleId)
        )
        val markAsRead: Boolean? = savedStateHandle["notification.action.read"]
        val notificationId: Int? = savedStateHandle["notification_id"]
        // The system notification is removed only when the read action flag is true and an id was
        // stored.
        if (markAsRead == true && notificationId != null) {
            val notificationManager = NotificationManagerCompat.from(model.ctx)
            notificationManager.cancel(notificationId)
        }
    }

    // External delivery
    if (pushClick != null || fragmentArgument != null) {
        // Either a push launch or a passed Uri marks the article as external.
        out.emit(ArticleViewModel.Mutation.SetIsArticleExternal(true))
    }
}

private suspend fun handleOpenInWebViewDecision(
    context: EffectMutatorContext<ArticleViewModel.Action, ArticleViewModel.State, ArticleViewModel.Effect>,
    currentItem: IContentItem?,
    resolvedItem: IContentItem?,
    articleId: Int
) {
    // The current item takes precedence. The first list item is only consulted when there is no
    // current item and its id matches the article id. Comparing with == true treats a null
    // openInWebView as false.
    if (currentItem == null && resolvedItem != null && resolvedItem.id == articleId) {
        if (resolvedItem.openInWebView == true) {
            context.emitEffect(ArticleViewModel.Effect.OpenInWebView(resolvedItem.webUrl, resolvedItem.title))
        }
    } else if (currentItem != null) {
        if (currentItem.openInWebView == true) {
            context.emitEffect(ArticleViewModel.Effect.OpenInWebView(currentItem.webUrl, currentItem.title))
        }
    }
}

private suspend fun resolveContentOrSetupSingle(
    context: EffectMutatorContext<ArticleViewModel.Action, ArticleViewModel.State, ArticleViewModel.Effect>,
    contentList: Array<out Parcelable?>,
    fragmentArgument: Uri?,
    model: ArticleViewModel,
    out: FlowCollector<ArticleViewModel.Mutation>
) {
    // With more than one item, the position is the index of the item whose id matches the article
    // id, or 0 if none does. For example, a match at index 2 of 5 items gives the title values 3
    // and 5 and the position 2.
    if (contentList.size > 1) {
        // Several items already present: position on the current article
        val activeIndex: Int = contentList.indexOfFirst { (it as? IContentItem)?.id == context.currentState.articleId }
            .let { if (it == -1) 0 else it }

        out.emit(ArticleViewModel.Mutation.SetCurrentTitle(model.ctx.getString(R.string.title_ressort_range_without_ressortname, activeIndex + 1, contentList.size)))
        out.emit(ArticleViewModel.Mutation.SetProgressVisiblity(false))
        out.emit(ArticleViewModel.Mutation.SetCurrentPosition(activeIndex))
        // Only an IContentItem entry is tracked; any other Parcelable at that index is skipped.
        contentList.getOrNull(activeIndex)?.let { if (it is IContentItem) model.trackContentItem(it) }
    } else {
        // Fallback: ressort API or single fragment
        val ressortId = context.currentState.ressortId
        // A non-blank ressort id means the whole section is fetched, and the return at the end
        // skips the title chain and single-page setup.
        if (!ressortId.isNullOrBlank()) {
            val response = model.patronApi.getSection(ressortId, false)
            if (response is NetworkResult.Success) {
                val retrievedData: List<ContentItem> = model.convertData(response.data.toDeepSeaRessort())
                var activeIndex: Int = retrievedData.indexOfFirst { it.id == context.currentState.articleId }
                // An article missing from the section still opens the section, at its first item,
                // after a short toast.
                if (activeIndex == -1) {
                    context.emitEffect(ArticleViewModel.Effect.MakeToast(PresseApplication.getString(R.string.article_not_found), false))
                    activeIndex = 0
                }
                out.emit(ArticleViewModel.Mutation.SetCurrentTitle(model.ctx.getString(R.string.title_ressort_range_without_ressortname, activeIndex + 1, retrievedData.size)))
                val articleIsBookmarked: Boolean = model.bookmarkStorage.isArticleBookmarked(context.currentState.articleId)
                out.emit(ArticleViewModel.Mutation.UpdateBookmarks(articleIsBookmarked))
                // The list is copied into an array so that the same items are stored in state and
                // handed back as an intent extra.
                val container = Array<Parcelable>(retrievedData.size) { retrievedData[it] }
                out.emit(ArticleViewModel.Mutation.SetContentItems(container))
                context.emitEffect(ArticleViewModel.Effect.PutIntentExtra("com.mirelia.contentItems", container))
                out.emit(ArticleViewModel.Mutation.SetProgressVisiblity(false))
                out.emit(ArticleViewModel.Mutation.SetCurrentPosition(activeIndex))
                container.getOrNull(activeIndex)?.let { if (it is IContentItem) model.trackContentItem(it) }
            } else {
                // On any non-success result, only a long toast is shown; no title, items or
                // position are set.
                context.emitEffect(ArticleViewModel.Effect.MakeToast(PresseApplication.getString(R.string.ressort_not_loaded), true))
            }
            return
        } else if (context.currentState.activityTitle != null) {
            // When no ressort id is set, the title is chosen in priority order: an explicit
            // activity title, then null for recommended articles, then one of two string
            // resources.
            out.emit(ArticleViewModel.Mutation.SetCurrentTitle(context.currentState.activityTitle))
        } else if (context.currentState.isRecommended) {
            out.emit(ArticleViewModel.Mutation.SetCurrentTitle(null))
        } else if (context.currentState.isMoreActivity) {
            out.emit(ArticleViewModel.Mutation.SetCurrentTitle(PresseApplication.getString(R.string.title_article_more)))
        } else {
            out.emit(ArticleViewModel.Mutation.SetCurrentTitle(PresseApplication.getString(R.string.title_article_more_appbar)))
        }

        // Handle single fragment setup
        if (fragmentArgument == null) {
            // Single-item setup runs only when no Uri was given; deep-linked articles were already
            // loaded above.
            with(model) { context.setupViewpagerForSingleItem(true) }.collect { out.emit(it) }
        }
    }
}
