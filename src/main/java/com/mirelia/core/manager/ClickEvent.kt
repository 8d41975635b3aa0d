/*
 * Models analytics click events as a sealed hierarchy, one subclass per tracked interaction, each
 * supplying a category, action, label, event name, page type, screen name and an optional content
 * item. Each field is fixed in one of three ways: a constant getter, a getter that re-reads the
 * content item on every access, or a value computed once at construction from constructor
 * arguments. The base class turns five of these fields into an Android Bundle and a log string.
 * The push-notification subclasses share the label builder fillPushEventLabel and call it while
 * they are being constructed.
 */
package com.mirelia.core.manager

import android.os.Bundle
import com.mirelia.core.event.ShareEvent
import com.mirelia.core.model.deepsea.IContentItem
import com.mirelia.core.model.deepsea.Image
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Being sealed, every subclass lives in this file, so a when over a ClickEvent can be exhaustive
 * without an else branch, and adding a subclass makes such a when fail to compile until it handles
 * the new case.
 */
sealed class ClickEvent {

    /**
     * Category, action and label are protected, so code outside the hierarchy sees them only
     * through bundle and toString, while screenName and pageType are public.
     */
    protected abstract val eventCategory: String
    abstract val screenName: String
    protected abstract val eventAction: String
    protected abstract val eventLabel: String
    abstract val pageType: String
    /**
     * The event name is not put into bundle; module code has to read it separately, and toString
     * is the only place in this file where it is combined with the other fields.
     */
    internal abstract val eventName: String

    /**
     * Subclasses that take no content item override this with a getter returning null; those that
     * take one mostly use its relativeWebUrl for the screen name and fall back to a fixed text
     * when it is null.
     */
    internal abstract val contentItem: IContentItem?

    internal val bundle
        get() = Bundle().apply {
            // The getter builds a new Bundle on every read, so changes to one returned Bundle
            // never reach later reads; it holds exactly these five string keys, and both eventName
            // and contentItem stay out of it.
            putString("eventCategory", eventCategory)
            putString("eventAction", eventAction)
            putString("eventLabel", eventLabel)
            putString("pageType", pageType)
            putString("screenName", screenName)
        }


    override fun toString(): String
    {
        // Reads every abstract field once in a fixed order, including the event name that bundle
        // omits; contentItem is not included.
        val clikEventLogString = "ClickEvent{" + "name: " + eventName + ", category: " + eventCategory + ", action: " + eventAction + ", label: " + eventLabel + ", pageType: " + pageType + ", screenName: " + screenName + "}";
        return clikEventLogString
    }


    /**
     * Builds four segments joined by " | ", with no separator after the last one, and writes NA
     * for each missing value; an empty string counts as missing, just like null. Example:
     * ("Sport", "Goal", null, 0) gives "Autor Sport | Goal | NA | NA". It reads no instance state,
     * so subclasses can safely call it from their property initializers during construction.
     */
    fun fillPushEventLabel(topicOrAuthorName: String?, title: String?, msg: String?, articleId: Int?): String {
        val label = StringBuilder("")
        //topic or author name
        if (topicOrAuthorName.isNullOrEmpty()) {
            label.append("NA | ")
        } else {
            label.append("Autor $topicOrAuthorName | ")
        }
        //push title
        if (title.isNullOrEmpty()) {
            label.append("NA | ")
        } else {
            label.append("$title | ")
        }
        //push message
        if (msg.isNullOrEmpty()) {
            label.append("NA | ")
        } else {
            label.append("$msg | ")
        }
        //article id
        if (articleId == null || articleId == 0) {
            // Zero is treated as an absent id in the same way as null, so id 0 is never written
            // into the label.
            label.append("NA")
        } else {
            label.append(articleId.toString())
        }

        return label.toString()
    }

    /**
     * Tracks a sold subscription on an article page; it differs from SubscriptionSoldPremiumEpaper
     * only in its label.
     */
    class SubscriptionSoldPremium(
        override val contentItem: IContentItem?
    ) : ClickEvent() {

        override val eventCategory: String
            get() = "button"

        /**
         * Because this is a getter, the URL is read again from the content item on every access
         * instead of being captured once at construction.
         */
        override val screenName: String
            get() = contentItem?.relativeWebUrl ?: "Article; Screenname not found"

        override val eventAction: String
            get() = "button.sold"

        override val eventLabel: String
            get() = "premium"

        override val eventName: String
            get() = "interaction_subscription_sold"

        override val pageType: String
            get() = "article"
    }

    /**
     * Shares its category, action, event name, page type and screen-name fallback with
     * SubscriptionSoldPremium, so the label alone tells the two sales apart.
     */
    class SubscriptionSoldPremiumEpaper(
        override val contentItem: IContentItem?
    ) : ClickEvent() {

        override val eventCategory: String
            get() = "button"

        override val screenName: String
            get() = contentItem?.relativeWebUrl ?: "Article; Screenname not found"

        override val eventAction: String
            get() = "button.sold"

        override val eventLabel: String
            get() = "premium inklusive"

        override val eventName: String
            get() = "interaction_subscription_sold"

        override val pageType: String
            get() = "article"
    }

    /**
     * Every field is a constant; the label is empty and there is no content item.
     */
    class SearchResults : ClickEvent() {

        override val eventCategory: String
            get() = "search"

        override val screenName: String
            get() = "suche_ergebnis"

        override val eventAction: String
            get() = "search"

        override val eventLabel: String
            get() = ""

        override val eventName: String
            get() = "interaction_search_results"

        override val pageType: String
            get() = "default"

        override val contentItem: IContentItem?
            get() = null
    }

    /**
     * The four constructor arguments are plain parameters, not properties, so they exist only
     * during construction; for that reason the label is built there.
     */
    class InteractionPushNotificationSent(
        topicOrAuthorName: String?,
        title: String?,
        msg: String?,
        articleId: Int?
    ) : ClickEvent() {

        override val eventCategory: String
            get() = "push-notification"

        override val screenName: String
            get() = "push_notification"

        override val eventAction: String
            get() = "sent"

        /**
         * Computed once and stored, so the label cannot change after construction. Example: a null
         * topic, title "Alert", message "Text" and id 42 give "NA | Alert | Text | 42".
         */
        override val eventLabel: String = fillPushEventLabel(topicOrAuthorName, title, msg, articleId)


        override val eventName: String
            get() = "interaction_push_sent"

        override val pageType: String
            get() = "push"

        override val contentItem: IContentItem?
            get() = null
    }

    /**
     * Matches InteractionPushNotificationSent in every field except action and event name, so the
     * two differ only in "click" versus "sent".
     */
    class InteractionPushNotificationClick(
        topicOrAuthorName: String?,
        title: String?,
        msg: String?,
        articleId: Int?
    ) : ClickEvent() {

        override val eventCategory: String
            get() = "push-notification"

        override val screenName: String
            get() = "push_notification"

        override val eventAction: String
            get() = "click"

        override val eventLabel: String = fillPushEventLabel(topicOrAuthorName, title, msg, articleId)


        override val eventName: String
            get() = "interaction_push_click"

        override val pageType: String
            get() = "push"

        override val contentItem: IContentItem?
            get() = null
    }

    /**
     * The caller passes in the label directly; every other field is constant.
     */
    class InteractionNewsticker(
        override val eventLabel: String
    ) : ClickEvent() {

        override val eventCategory: String
            get() = "newsticker"

        override val screenName: String
            get() = "news-ticker_ues"

        override val eventAction: String
            get() = "click"

        override val eventName: String
            get() = "interaction_newsticker"

        override val pageType: String
            get() = "default"

        override val contentItem: IContentItem?
            get() = null
    }

    /**
     * The beacon id becomes the label unchanged, so an empty id gives an empty label.
     */
    class BeaconFound(beaconId: String) : ClickEvent() {

        override val eventCategory: String
            get() = "beacon"

        override val screenName: String
            get() = "default"

        override val eventAction: String
            get() = "beacon.found"

        override val eventLabel: String = beaconId

        override val eventName: String
            get() = "beacon_found"

        override val pageType: String
            get() = "default"

        override val contentItem: IContentItem?
            get() = null
    }

    /**
     * Counterpart of BeaconFound; only the action and the event name differ.
     */
    class BeaconLost(beaconId: String) : ClickEvent() {

        override val eventCategory: String
            get() = "beacon"

        override val screenName: String
            get() = "default"

        override val eventAction: String
            get() = "beacon.lost"

        override val eventLabel: String = beaconId

        override val eventName: String
            get() = "beacon_lost"

        override val pageType: String
            get() = "default"

        override val contentItem: IContentItem?
            get() = null
    }

    /**
     * Carries no beacon id; its label is always empty.
     */
    class BeaconSearched : ClickEvent() {

        override val eventCategory: String
            get() = "beacon"

        override val screenName: String
            get() = "default"

        override val eventAction: String
            get() = "beacon.searched"

        override val eventLabel: String
            get() = ""

        override val eventName: String
            get() = "beacon_searched"

        override val pageType: String
            get() = "default"

        override val contentItem: IContentItem?
            get() = null
    }

    /**
     * The caller chooses the action and the screen name, while the article title becomes the
     * label; no content item is attached, even though the page type is article.
     */
    class Bookmark(
        articleTitle: String,
        override val screenName: String,
        override val eventAction: String
    ) : ClickEvent() {

        override val eventCategory: String
            get() = "bookmark"

        override val eventLabel: String = articleTitle

        override val eventName: String
            get() = "interaction_bookmark"

        override val pageType: String
            get() = "article"

        override val contentItem: IContentItem?
            get() = null
    }

    /**
     * Has the same shape as Bookmark; only the event name differs.
     */
    class UnBookmark(
        articleTitle: String,
        override val screenName: String,
        override val eventAction: String
    ) : ClickEvent() {

        override val eventCategory: String
            get() = "bookmark"

        override val eventLabel: String = articleTitle

        override val eventName: String
            get() = "interaction_unbookmark"

        override val pageType: String
            get() = "article"

        override val contentItem: IContentItem?
            get() = null
    }

    /**
     * The article id is used only to build the label at construction; the content item is kept and
     * gives the screen name on every read.
     */
    class SendComment(articleId: Int?, override val contentItem: IContentItem?) : ClickEvent() {

        override val eventCategory: String
            get() = "Article-Functions"

        override val screenName: String
            get() = contentItem?.relativeWebUrl ?: "Comment"

        override val eventAction: String
            get() = "article.comment"

        /**
         * Kotlin's nullable toString turns a null id into the text null, and zero becomes "0".
         */
        override val eventLabel: String = articleId.toString()

        override val eventName: String
            get() = "interaction_comment"

        override val pageType: String
            get() = "article"
    }

    /**
     * The gallery title becomes the label; the screen name falls back to "Gallery" when there is
     * no content item.
     */
    class OpenGallery(galleryTitle: String, override val contentItem: IContentItem?) :
        ClickEvent() {

        override val eventCategory: String
            get() = "gallery"

        override val screenName: String
            get() = contentItem?.relativeWebUrl ?: "Gallery"

        override val eventAction: String
            get() = "gallery.open"

        override val eventLabel: String = galleryTitle

        override val eventName: String
            get() = "gallery_open"

        override val pageType: String
            get() = "gallery"
    }

    /**
     * Only the content item is stored as a property; the title, index, count and image are used up
     * when the initializers run.
     */
    class ViewGallery(
        galleryTitle: String,
        index: Int,
        itemsCount: Int,
        override val contentItem: IContentItem?,
        image: Image?
    ) : ClickEvent() {

        override val eventCategory: String
            get() = "gallery"

        /**
         * Computed once at construction from the image's nested large value, falling back to
         * "Gallery" when the image or that value is null.
         */
        override val screenName: String = image?.image?.large ?: "Gallery"

        override val eventAction: String
            get() = "gallery.view"

        /**
         * The index is zero-based and is shown one-based; the parentheses around index + 1 make it
         * add as a number before string concatenation. Example: title "Harbor", index 0,
         * itemsCount 12 gives "Harbor (1/12)".
         */
        override val eventLabel: String =
            galleryTitle + " (" + (index + 1) + "/" + itemsCount + ")"


        override val eventName: String
            get() = "gallery_view"

        override val pageType: String
            get() = "gallery"
    }

    /**
     * Records a star on a comment, identified by the comment id in the label.
     */
    class CommentStar(commentId: Int?, override val contentItem: IContentItem?) : ClickEvent() {

        override val eventCategory: String
            get() = "comment"

        override val screenName: String
            get() = contentItem?.relativeWebUrl ?: "Comment"

        override val eventAction: String
            get() = "star"

        /**
         * Maps a null id to an empty label rather than to the text null.
         */
        override val eventLabel: String = when (commentId) {
            null -> ""
            else -> commentId.toString()
        }


        override val eventName: String
            get() = "comment_star"

        override val pageType: String
            get() = "article"
    }

    /**
     * Matches CommentStar except for the action and the event name.
     */
    class CommentReply(commentId: Int?, override val contentItem: IContentItem?) : ClickEvent() {

        override val eventCategory: String
            get() = "comment"

        override val screenName: String
            get() = contentItem?.relativeWebUrl ?: "Comment"

        override val eventAction: String
            get() = "reply"

        override val eventLabel: String = when (commentId) {
            null -> ""
            else -> commentId.toString()
        }


        override val eventName: String
            get() = "comment_reply"

        override val pageType: String
            get() = "article"
    }

    /**
     * Has no id argument, so its label is always empty.
     */
    class CommentPublish(override val contentItem: IContentItem?) : ClickEvent() {

        override val eventCategory: String
            get() = "comment"

        override val screenName: String
            get() = contentItem?.relativeWebUrl ?: "Comment"

        override val eventAction: String
            get() = "publish"

        override val eventLabel: String = ""

        override val eventName: String
            get() = "comment_publish"

        override val pageType: String
            get() = "article"
    }

    /**
     * The share channel is turned into the action once at construction; the caller supplies the
     * screen name.
     */
    class Share(event: ShareEvent, override val contentItem: IContentItem?, override val screenName: String) :
        ClickEvent() {

        override val eventCategory: String
            get() = "social"

        /**
         * Used as an expression with no else branch, this when has to cover every ShareEvent.Type,
         * so a new type will not compile until it is mapped here.
         */
        override val eventAction: String = when (event.type) {
            ShareEvent.Type.Facebook -> "facebook"
            ShareEvent.Type.Twitter -> "twitter"
            ShareEvent.Type.WhatsApp -> "whatsapp"
            ShareEvent.Type.Mail -> "mail"
            ShareEvent.Type.System -> "native"
        }

        override val eventLabel: String = "share"

        override val eventName: String
            get() = "social"

        override val pageType: String
            get() = "article"
    }

    /**
     * origin is kept as a private property, not a plain parameter, because the eventName and
     * eventAction getters read it on every access after construction.
     */
    class Gift(
        private val origin: String,
        override val screenName: String,
        override val contentItem: IContentItem?
    ) : ClickEvent() {

        override val eventCategory: String
            get() = "social"


        /**
         * Example: origin "menu" gives the event name "interaction_social_schenken_menu" and the
         * action "schenken.menu"; any text in origin goes in unchanged.
         */
        override val eventName: String
            get() = "interaction_social_schenken_$origin"

        override val eventLabel: String = "share"

        override val eventAction: String
            get() = "schenken.$origin"

        override val pageType: String
            get() = "article"
    }

    /**
     * The date is formatted into the label once; screen name and action are constant.
     */
    class EPaperSearch(date: Date) : ClickEvent() {

        override val eventCategory: String
            get() = "epaper.search"

        override val screenName: String
            get() = "epaper_ues"

        override val eventAction: String
            get() = "epaper.search"

        /**
         * A new formatter is created per event, so no SimpleDateFormat instance is shared between
         * threads; the pattern gives a two-digit day, a two-digit month and a four-digit year
         * separated by dots, in the default time zone.
         */
        override val eventLabel: String = SimpleDateFormat("dd.MM.yyyy", Locale.ENGLISH).format(date)

        override val eventName: String
            get() = "interaction_epaper_search"

        override val pageType: String
            get() = "epaper"

        override val contentItem: IContentItem?
            get() = null
    }

    /**
     * Formats the date the same way as EPaperSearch and differs only in category, action and event
     * name.
     */
    class EPaperPurchase(date: Date) : ClickEvent() {

        override val eventCategory: String
            get() = "epaper.purchase"

        override val screenName: String
            get() = "epaper_ues"

        override val eventAction: String
            get() = "epaper.purchase"

        override val eventLabel: String = SimpleDateFormat("dd.MM.yyyy", Locale.ENGLISH).format(date)

        override val eventName: String
            get() = "interaction_epaper_purchase"

        override val pageType: String
            get() = "epaper"

        override val contentItem: IContentItem?
            get() = null
    }

    /**
     * The text of the button becomes the label; the content item is stored but is not used for the
     * screen name, which is constant.
     */
    class LoginButton(
        loginButtonText: String,
        override val contentItem: IContentItem?
    ) : ClickEvent() {

        override val eventCategory: String
            get() = "button"

        override val screenName: String
            get() = "default"

        override val eventAction: String
            get() = "button.login"

        override val eventLabel: String =  loginButtonText

        override val eventName: String
            get() = "interaction_login_button"

        override val pageType: String
            get() = "default"
    }

    /**
     * The caller supplies the screen name; the label is always "Paywall seen".
     */
    class PaywallVisible(
        override val screenName: String,
        override val contentItem: IContentItem?
    ) : ClickEvent() {

        override val eventCategory: String
            get() = "paid.article"

        override val eventAction: String
            get() = "paid.piano.visibility"

        override val eventLabel: String
            get() = "Paywall seen"

        override val eventName: String
            get() = "interaction_paywall_visible"

        override val pageType: String
            get() = "article"
    }

    /**
     * Both the screen name and the label come from the content item's URL, each with its own
     * fallback.
     */
    class PaidVisited(override val contentItem: IContentItem?) : ClickEvent() {

        override val eventCategory: String
            get() = "paid.article"

        override val screenName: String
            get() = contentItem?.relativeWebUrl ?: "Premium article; Screenname not found"

        override val eventAction: String
            get() = "paid.visited"

        /**
         * When there is no content item, the label falls back to "article", while the screen name
         * uses a longer fallback text.
         */
        override val eventLabel: String
            get() = contentItem?.relativeWebUrl ?: "article"

        override val eventName: String
            get() = "interaction_paid_visited"

        override val pageType: String
            get() = "article"
    }

    /**
     * Has the same field layout as PaidVisited; only the action and the event name differ.
     */
    class PaidTimer(override val contentItem: IContentItem?) : ClickEvent() {

        override val eventCategory: String
            get() = "paid.article"

        override val screenName: String
            get() = contentItem?.relativeWebUrl ?: "Premium article; Screenname not found"

        override val eventAction: String
            get() = "paid.timer"

        override val eventLabel: String
            get() = contentItem?.relativeWebUrl ?: "article"

        override val eventName: String
            get() = "interaction_paid_timer"

        override val pageType: String
            get() = "article"
    }

    /**
     * The clicked text becomes the label, captured at construction.
     */
    class PaidButtonEngagement(clickText: String, override val contentItem: IContentItem?) :
        ClickEvent() {

        override val eventCategory: String
            get() = "paid.article"

        override val screenName: String
            get() = contentItem?.relativeWebUrl ?: "Paid Button Click; Screenname not found"

        override val eventAction: String
            get() = "paid.clicked.engagement"

        override val eventLabel: String = clickText

        override val eventName: String
            get() = "interaction_paid_button_engagement"

        override val pageType: String
            get() = "article"
    }

    /**
     * Here the label is the clicked URL passed in by the caller, not the content item's URL.
     */
    class PaidClicked(clickUrl: String, override val contentItem: IContentItem?) : ClickEvent() {

        override val eventCategory: String
            get() = "paid.article"

        override val screenName: String
            get() = contentItem?.relativeWebUrl ?: "Paid Button Click; Screenname not found"

        override val eventAction: String
            get() = "paid.clicked"

        override val eventLabel: String = clickUrl

        override val eventName: String
            get() = "interaction_paid_clicked"

        override val pageType: String
            get() = "article"
    }

    /**
     * Its screen-name fallback text is the same as that of the subscription-sold events rather
     * than the one used by the other paid-button events.
     */
    class PaidBought(clickText: String, override val contentItem: IContentItem?) : ClickEvent() {

        override val eventCategory: String
            get() = "paid.article"

        override val screenName: String
            get() = contentItem?.relativeWebUrl ?: "Article; Screenname not found"

        override val eventAction: String
            get() = "paid.bought"

        override val eventLabel: String = clickText

        override val eventName: String
            get() = "interaction_paid_bought"

        override val pageType: String
            get() = "article"
    }

    /**
     * This class and the two that follow all use the event name "interaction_paid_button" and the
     * action "button.paid", so only the label ("premium inklusive", "premium" or "daypass") tells
     * them apart.
     */
    class PaidButtonClickPremiumEpaper(override val contentItem: IContentItem?) : ClickEvent() {

        override val eventCategory: String
            get() = "button"

        override val screenName: String
            get() = contentItem?.relativeWebUrl ?: "Paid Button Click; Screenname not found"

        override val eventAction: String
            get() = "button.paid"

        override val eventLabel: String
            get() = "premium inklusive"

        override val eventName: String
            get() = "interaction_paid_button"

        override val pageType: String
            get() = "article"
    }

    /**
     * Has the same label as SubscriptionSoldPremium but a different action and event name.
     */
    class PaidButtonClickPremium(override val contentItem: IContentItem?) : ClickEvent() {

        override val eventCategory: String
            get() = "button"

        override val screenName: String
            get() = contentItem?.relativeWebUrl ?: "Paid Button Click; Screenname not found"

        override val eventAction: String
            get() = "button.paid"

        override val eventLabel: String
            get() = "premium"

        override val eventName: String
            get() = "interaction_paid_button"

        override val pageType: String
            get() = "article"
    }

    /**
     * A day pass click differs from the two premium variants only in its label.
     */
    class PaidButtonClickDayPass(override val contentItem: IContentItem?) : ClickEvent() {

        override val eventCategory: String
            get() = "button"

        override val screenName: String
            get() = contentItem?.relativeWebUrl ?: "Paid Button Click; Screenname not found"

        override val eventAction: String
            get() = "button.paid"

        override val eventLabel: String
            get() = "daypass"

        override val eventName: String
            get() = "interaction_paid_button"

        override val pageType: String
            get() = "article"
    }

    /**
     * The single constructor argument becomes the action, and the label is read from it as well.
     */
    class ConsentChange(override val eventAction: String) : ClickEvent() {

        override val eventCategory: String
            get() = "faktor_consent"

        override val screenName: String
            get() = "default"

        /**
         * A getter that returns the action, so the action and the label always carry the same
         * text.
         */
        override val eventLabel: String
            get() = eventAction

        override val eventName: String
            get() = "interaction_consentgdpr"

        override val pageType: String
            get() = "default"

        override val contentItem: IContentItem?
            get() = null
    }

    /**
     * The caller supplies both the action and the label; the screen name and every other field are
     * constant.
     */
    class InteractionRecommander(override val eventAction: String, override val eventLabel: String) : ClickEvent() {
        override val eventCategory: String
            get() = "recommander"

        override val screenName: String
            get() = "populär_ues"

        override val eventName: String
            get() = "interaction_recommander"

        override val pageType: String
            get() = "default"

        override val contentItem: IContentItem?
            get() = null
    }

    /**
     * The screen name defaults to "einstellungen" when the caller omits it.
     */
    class InteractionSubscribePush(
        topicOrAuthorName: String?,
        subscribe: Boolean,
        override val screenName: String = "einstellungen"
    ) : ClickEvent() {

        override val eventCategory: String
            get() = "push"

        /**
         * Maps true to "subscribe" and false to "cancel" once, at construction.
         */
        override val eventAction: String = if (subscribe) "subscribe" else "cancel"

        /**
         * A null topic gives an empty label rather than the text null.
         */
        override val eventLabel: String = topicOrAuthorName ?: ""

        override val eventName: String
            get() = "interaction_push"

        override val pageType: String
            get() = "default"

        override val contentItem: IContentItem?
            get() = null
    }

    /**
     * This class and the next three share the category "slider" and the page type "article"; arrow
     * events use the action "arrow" and swipe events use "swipe", and each is split into prev and
     * next by its label.
     */
    class InteractionSliderPrev(override val screenName: String) : ClickEvent() {
        override val eventCategory: String
            get() = "slider"
        override val eventAction: String
            get() = "arrow"
        override val eventLabel: String = "prev"
        override val eventName: String
            get() = "interaction_slider_prev"
        override val pageType: String
            get() = "article"
        override val contentItem: IContentItem?
            get() = null
    }

    /**
     * Matches InteractionSliderPrev except for the label "next" and its own event name.
     */
    class InteractionSliderNext(override val screenName: String) : ClickEvent() {
        override val eventCategory: String
            get() = "slider"
        override val eventAction: String
            get() = "arrow"
        override val eventLabel: String = "next"
        override val eventName: String
            get() = "interaction_slider_next"
        override val pageType: String
            get() = "article"
        override val contentItem: IContentItem?
            get() = null
    }

    /**
     * Uses the action "swipe" where the arrow events use "arrow", with the label "prev".
     */
    class InteractionSwipePrev(override val screenName: String) : ClickEvent() {
        override val eventCategory: String
            get() = "slider"
        override val eventAction: String
            get() = "swipe"
        override val eventLabel: String = "prev"
        override val eventName: String
            get() = "interaction_swipe_prev"
        override val pageType: String
            get() = "article"
        override val contentItem: IContentItem?
            get() = null
    }

    /**
     * Swipe counterpart of InteractionSliderNext.
     */
    class InteractionSwipeNext(override val screenName: String) : ClickEvent() {
        override val eventCategory: String
            get() = "slider"
        override val eventAction: String
            get() = "swipe"
        override val eventLabel: String = "next"
        override val eventName: String
            get() = "interaction_swipe_next"
        override val pageType: String
            get() = "article"
        override val contentItem: IContentItem?
            get() = null
    }

    /**
     * Unlike every other subclass, the caller supplies the event name, so the event name is not
     * fixed per class here.
     */
    class AutomatedTopicClicked(override val eventName: String, override val eventLabel: String,
                                override val eventAction: String,
                                override val contentItem: IContentItem?
    ) : ClickEvent() {
        override val eventCategory: String
            get() = "topics"
        override val pageType: String
            get() = "default"
        override val screenName: String
            get() = "default"
    }


    /**
     * The label is always "data lake"; the content item is stored but not read by any field.
     */
    class RecommenderClick(override val contentItem: IContentItem?) : ClickEvent() {

        override val eventCategory: String
            get() = "recommender click"

        override val screenName: String
            get() = "default"

        override val eventAction: String
            get() = "article"

        override val eventLabel: String = "data lake"

        override val eventName: String
            get() = "interaction_recommender_click"

        override val pageType: String
            get() = "default"
    }

    /**
     * Differs from RecommenderClick only in category and event name.
     */
    class RecommenderVisible(override val contentItem: IContentItem?) : ClickEvent() {

        override val eventCategory: String
            get() = "recommender visibility"

        override val screenName: String
            get() = "default"

        override val eventAction: String
            get() = "article"

        override val eventLabel: String = "data lake"

        override val eventName: String
            get() = "interaction_recommender_visibility"

        override val pageType: String
            get() = "default"
    }

    /**
     * The chosen channel becomes the label; every other field is constant.
     */
    class InteractionMenuChoice(channel: String) : ClickEvent() {

        override val eventLabel: String = channel

        override val eventCategory: String
            get() = "menu"

        override val screenName: String
            get() = "menu"

        override val eventAction: String
            get() = "choice"

        override val eventName: String
            get() = "interaction_menu_choice"

        override val pageType: String
            get() = "channel"

        override val contentItem: IContentItem?
            get() = null
    }

    /**
     * Uses the same event name as InteractionMenuChoice, so only the action "click" and the fixed
     * label set the two apart.
     */
    class InteractionMenuClick : ClickEvent() {

        override val eventCategory: String
            get() = "menu"

        override val screenName: String
            get() = "menu"

        override val eventAction: String
            get() = "click"

        /**
         * The lazy delegate reads the action on first access and caches it, so the label is always
         * "click".
         */
        override val eventLabel: String by lazy { eventAction }

        override val eventName: String
            get() = "interaction_menu_choice"

        override val pageType: String
            get() = "channel"

        override val contentItem: IContentItem?
            get() = null
    }

    /**
     * The chapter and page number go into the action, and the date goes into the label.
     */
    class InteractionEpaperPage(date: Date, chapter: String?, page: Int) : ClickEvent() {

        override val eventCategory: String
            get() = "epaper.page"

        override val screenName: String
            get() = "epaper_ues"

        /**
         * A null chapter gives an empty prefix. Example: chapter "Sport", page 3 gives "Sport :
         * 3", and a null chapter with page 3 gives " : 3".
         */
        override val eventAction: String = (chapter ?: "") + " : " + page

        /**
         * Adds the English weekday name to the date and lowercases the whole result with the root
         * locale, so the label ends in, for example, " : monday" whatever the device locale is.
         */
        override val eventLabel: String = SimpleDateFormat("dd.MM.yyyy : EEEE", Locale.ENGLISH).format(date).lowercase(Locale.ROOT)

        override val eventName: String
            get() = "interaction_epaper_page"

        override val pageType: String
            get() = "epaper"

        override val contentItem: IContentItem?
            get() = null
    }

    /**
     * The date string serves as both the action and the label.
     */
    class InteractionEpaperDownload(date: Date) : ClickEvent() {

        override val eventCategory: String
            get() = "epaper.download"

        override val screenName: String
            get() = "epaper_ues"

        /**
         * Uses the same pattern and lowercasing as InteractionEpaperPage's label.
         */
        override val eventAction: String = SimpleDateFormat("dd.MM.yyyy : EEEE", Locale.ENGLISH).format(date).lowercase(Locale.ROOT)

        /**
         * Must come after eventAction: initializers run in declaration order, so moving it above
         * would copy a backing field that is still null into a non-null String.
         */
        override val eventLabel: String = eventAction

        override val eventName: String
            get() = "interaction_epaper_download"

        override val pageType: String
            get() = "epaper"

        override val contentItem: IContentItem?
            get() = null
    }
}
