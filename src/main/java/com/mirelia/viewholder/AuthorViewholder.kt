package com.mirelia.viewholder

import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.mirelia.PresseApplication
import com.mirelia.R
import com.mirelia.core.local.content.AuthorStorage
import com.mirelia.core.manager.ClickEvent
import com.mirelia.core.manager.TrackingManager
import com.mirelia.core.model.deepsea.ContentItem
import com.mirelia.databinding.HeadlinesItemAuthorBinding
import com.mirelia.util.ToastHelper
import com.squareup.picasso.Picasso

/**
 * ViewHolder for displaying author information in a RecyclerView list.
 *
 * This ViewHolder handles the display of author profiles, including:
 * - Author name and profile image
 * - Follow/unfollow functionality for author subscriptions
 * - Push notification subscription management for specific authors
 * - Visual feedback through UI state changes (button appearance, text visibility)
 *
 * The component integrates with [AuthorStorage] to persist author subscription state
 * and [TrackingManager] to track user interactions for analytics.
 *
 * Key features:
 * - Image display via Picasso
 * - Toggle between "Follow" and "Followed" states
 * - Background color and alpha changes to indicate subscription status
 * - Tracking of user subscription events
 * - Toast notifications for subscription actions
 *
 * See:
 * - [HeadlinesItemAuthorBinding]: The layout binding for the author card
 * - [AuthorStorage]: Persists author subscription data locally
 * - [TrackingManager]: Handles analytics tracking
 * - [ContentItem.AuthorChannel]: Data model for author information
 *
 * @param binding The view binding providing access to UI elements
 * @param trackingManager Manages analytics and event tracking
 * @param authorStorage Manages persistence of author subscriptions
 */
class AuthorViewholder(private val binding: HeadlinesItemAuthorBinding, private val trackingManager: TrackingManager,
                       private val authorStorage: AuthorStorage)
    : RecyclerView.ViewHolder(binding.root) {

    /**
     * Binds the author data to the UI components and sets up interaction handlers.
     *
     * This method performs the following:
     * - Sets the author name in the text view
     * - Loads the author's profile image with a loading placeholder
     * - Configures the follow button based on whether the author can be followed
     * - Registers a click listener that toggles the subscription
     * - Updates UI to reflect the current subscription state from storage
     *
     * When a subscription state is set:
     * - The state is mapped to the alpha value (subscribed = opaque, not subscribed = translucent)
     * - "Followed" or "Follow" text is shown based on current state
     * - Toggling the state updates storage, push subscriptions, and tracking
     * - Toast notifications confirm user actions
     *
     *
     * @param author The author data to display, or null to show nothing
     */
    fun onBind(author: ContentItem.AuthorChannel?) {
        // A null author returns early without touching the views, so a recycled holder keeps
        // whatever the previous bind left on screen.
        if (author == null) {
            return
        }

        binding.apply {
            tvAuthor.text = author.name
            Picasso.get().load(author.image).placeholder(R.drawable.img_loading).into(ivAuthorImage)

            followSwitch.apply {
                // The follow control is shown only when the author is followable and has an id,
                // because every later storage and push call needs the id.
                if (author.canBeFollowed && author.id != null) {
                    root.visibility = View.VISIBLE
                    val authorTrackingString = "autor/" + author.name

                    // Set color to brand_500
                    clFollowButton.background.setTint(
                        ContextCompat.getColor(
                            root.context,
                            R.color.brand_500
                        )
                    )

                    // Check if already subscribed
                    var isSubscribedToAuthor = authorStorage.isSubscribedToAuthor(author.id!!)

                    // Alpha 255 if subscribed. 180 if not subscribed
                    if (isSubscribedToAuthor) {
                        // The alpha is applied to the shared background drawable after the tint,
                        // so full opacity means subscribed and 180 of 255 (about 70 percent) means
                        // not subscribed.
                        clFollowButton.background.alpha = 255
                    } else {
                        clFollowButton.background.alpha = 180
                    }

                    // Text "Followed" if subscribed, text "Follow" if not subscribed
                    tvGefolgt.visibility = if (isSubscribedToAuthor) View.VISIBLE else View.GONE
                    // Each text view is paired with a frame view, and the two pairs must always be
                    // shown or hidden opposite each other.
                    flGefolgt.visibility = if (isSubscribedToAuthor) View.VISIBLE else View.GONE
                    tvFolgen.visibility = if (isSubscribedToAuthor) View.GONE else View.VISIBLE
                    flFolgen.visibility = if (isSubscribedToAuthor) View.GONE else View.VISIBLE

                    // Rebinding replaces this listener, so only the most recently bound author is
                    // toggled by a tap.
                    root.setOnClickListener {
                        // Storage is re-read on every click instead of trusting the value captured
                        // at bind time, because the same author may have been toggled elsewhere
                        // since this card was bound.
                        isSubscribedToAuthor = authorStorage.isSubscribedToAuthor(author.id!!)

                        // Show correct text
                        tvGefolgt.visibility = if (isSubscribedToAuthor == false) View.VISIBLE else View.GONE
                        // The visibility is set from the state before the toggle, so it shows the
                        // new state: not yet subscribed means "Followed" becomes visible.
                        flGefolgt.visibility = if (isSubscribedToAuthor == false) View.VISIBLE else View.GONE
                        tvFolgen.visibility = if (isSubscribedToAuthor == true) View.VISIBLE else View.GONE
                        flFolgen.visibility = if (isSubscribedToAuthor == true) View.VISIBLE else View.GONE

                        // Reverse subscription
                        if (isSubscribedToAuthor) {
                            // Show the button translucent
                            clFollowButton.background.alpha = 180

                            // Storage, push subscription and tracking are updated in that order,
                            // and the next click reads storage, so storage must change for the
                            // toggle to flip.
                            authorStorage.removeAuthorFromList(author.name!!, author.id!!)
                            PresseApplication.unsubscribePush(author.id!!)
                            // The tracking string is built once at bind time from the name, for
                            // example "autor/" plus the name; a null name yields "autor/null".
                            trackingManager.trackFirebaseClickEvent(ClickEvent.InteractionSubscribePush(author.id, false, authorTrackingString))

                            ToastHelper.showToast(
                                binding.root.context,
                                "Sie werden nicht länger informiert, wenn ${author.name} einen Artikel veröffentlicht.",
                                Toast.LENGTH_LONG)
                        } else {
                            // Show the button opaque
                            clFollowButton.background.alpha = 255

                            // The name is force-unwrapped here and in the branch above, so an
                            // author with a null name throws on the first tap even though binding
                            // succeeded.
                            authorStorage.addAuthorToList(author.name!!, author.id!!)
                            PresseApplication.subscribePush(author.id!!)
                            trackingManager.trackFirebaseClickEvent(ClickEvent.InteractionSubscribePush(author.id, true, authorTrackingString))

                            ToastHelper.showToast(
                                binding.root.context,
                                "Sobald ein neuer Artikel von ${author.name} verfügbar ist, erhalten Sie eine Push-Nachricht.",
                                Toast.LENGTH_LONG)
                        }
                    }
                } else {
                    // Authors that cannot be followed hide the whole control, and no click
                    // listener is set for them in this branch.
                    root.visibility = View.GONE
                }
            }
        }
    }
}
