/*
 * Holds typed references to the views of the fragment_article_meinung layout, whose root is a
 * SwipeRefreshLayout. Both inflate overloads end in bind, and callers can also call bind directly
 * on a root they inflated themselves. bind looks up each required child by id in a fixed order and
 * fails on the first one it cannot find. The child under R.id.cooperation is wrapped in a
 * FragmentArticleModuleCooperationBinding, so that included layout's views are checked by that
 * class's bind. Every field is final and set only through the private constructor, so a binding
 * never changes after it is built.
 */
package com.mirelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirelia.R;
import com.mirelia.views.FixedAspectRatioImageView;
import com.mirelia.views.MyScrollView;

public final class FragmentArticleMeinungBinding implements ViewBinding {
    /**
     * Same object as swipeRefreshLayout: bind casts the root once for each, so getRoot and the
     * public field return one instance.
     */
    @NonNull
    private final SwipeRefreshLayout rootView;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final ConstraintLayout content;

    /**
     * A binding for the included layout rather than a raw view; its root is the view found under
     * R.id.cooperation, and its fields reach the views inside it.
     */
    @NonNull
    public final FragmentArticleModuleCooperationBinding cooperation;

    @NonNull
    public final LinearLayout followAuthorContainer;

    @NonNull
    public final FixedAspectRatioImageView image;

    @NonNull
    public final ImageView imageBadgePremium;

    @NonNull
    public final TextView imageText;

    @NonNull
    public final AppCompatImageView ivLiveIcon;

    @NonNull
    public final TextView kicker;

    @NonNull
    public final LinearLayout kickerLine;

    @NonNull
    public final TextView lead;

    @NonNull
    public final ConstraintLayout livebar;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final MyScrollView scrollView;

    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    @NonNull
    public final TextView time;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView tvGiftInfo;

    @NonNull
    public final TextView tvSponsored;

    /**
     * Private, so every instance comes from bind, which has already checked each argument for
     * null; the constructor stores the arguments as given and does no checks of its own.
     */
    private FragmentArticleMeinungBinding(@NonNull SwipeRefreshLayout rootView,
            @NonNull LinearLayout container, @NonNull ConstraintLayout content,
            @NonNull FragmentArticleModuleCooperationBinding cooperation,
            @NonNull LinearLayout followAuthorContainer, @NonNull FixedAspectRatioImageView image,
            @NonNull ImageView imageBadgePremium, @NonNull TextView imageText,
            @NonNull AppCompatImageView ivLiveIcon, @NonNull TextView kicker,
            @NonNull LinearLayout kickerLine, @NonNull TextView lead,
            @NonNull ConstraintLayout livebar, @NonNull ProgressBar progress,
            @NonNull MyScrollView scrollView, @NonNull SwipeRefreshLayout swipeRefreshLayout,
            @NonNull TextView time, @NonNull TextView title, @NonNull TextView tvGiftInfo,
            @NonNull TextView tvSponsored) {
        this.rootView = rootView;
        this.container = container;
        this.content = content;
        this.cooperation = cooperation;
        this.followAuthorContainer = followAuthorContainer;
        this.image = image;
        this.imageBadgePremium = imageBadgePremium;
        this.imageText = imageText;
        this.ivLiveIcon = ivLiveIcon;
        this.kicker = kicker;
        this.kickerLine = kickerLine;
        this.lead = lead;
        this.livebar = livebar;
        this.progress = progress;
        this.scrollView = scrollView;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.time = time;
        this.title = title;
        this.tvGiftInfo = tvGiftInfo;
        this.tvSponsored = tvSponsored;
    }

    @Override
    @NonNull
    public SwipeRefreshLayout getRoot() {
        return rootView;
    }

    /**
     * Passes no parent, so the root gets no LayoutParams from a container and is attached to
     * nothing.
     */
    @NonNull
    public static FragmentArticleMeinungBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentArticleMeinungBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is handed to inflate only so the root can get LayoutParams suited to it.
        // attachToRoot stays false and attaching is done by hand below, so the value returned here
        // is always the layout's own root, never the parent.
        View root = inflater.inflate(R.layout.fragment_article_meinung, parent, false);
        // A true attachToParent needs a non-null parent; with null, addView throws a
        // NullPointerException after inflation has already happened.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Requires rootView to be a SwipeRefreshLayout. Once the earlier lookups succeed, any other
     * root type fails with a ClassCastException rather than the missing-view error.
     */
    @NonNull
    public static FragmentArticleMeinungBinding bind(@NonNull View rootView) {
        // On the first missing view, break out with its id for the error message.
        int id;
        // id always holds the id last looked up, so after a break it names the missing view. For
        // example, if container and content are found but cooperation is not, the break leaves id
        // equal to R.id.cooperation, and the exception message carries that resource name.
        missingId: {
            id = R.id.container;
            LinearLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.content;
            ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.cooperation;
            View cooperation = ViewBindings.findChildViewById(rootView, id);
            if (cooperation == null) {
                break missingId;
            }
            // The nested bind checks its three views before follow_author_container is looked up.
            // If one of them is absent, that class throws with the nested id and the remaining
            // lookups here never run.
            FragmentArticleModuleCooperationBinding binding_cooperation = FragmentArticleModuleCooperationBinding.bind(cooperation);

            id = R.id.follow_author_container;
            LinearLayout followAuthorContainer = ViewBindings.findChildViewById(rootView, id);
            if (followAuthorContainer == null) {
                break missingId;
            }

            id = R.id.image;
            FixedAspectRatioImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.image_badge_premium;
            ImageView imageBadgePremium = ViewBindings.findChildViewById(rootView, id);
            if (imageBadgePremium == null) {
                break missingId;
            }

            id = R.id.imageText;
            TextView imageText = ViewBindings.findChildViewById(rootView, id);
            if (imageText == null) {
                break missingId;
            }

            id = R.id.ivLiveIcon;
            AppCompatImageView ivLiveIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivLiveIcon == null) {
                break missingId;
            }

            id = R.id.kicker;
            TextView kicker = ViewBindings.findChildViewById(rootView, id);
            if (kicker == null) {
                break missingId;
            }

            id = R.id.kickerLine;
            LinearLayout kickerLine = ViewBindings.findChildViewById(rootView, id);
            if (kickerLine == null) {
                break missingId;
            }

            id = R.id.lead;
            TextView lead = ViewBindings.findChildViewById(rootView, id);
            if (lead == null) {
                break missingId;
            }

            id = R.id.livebar;
            ConstraintLayout livebar = ViewBindings.findChildViewById(rootView, id);
            if (livebar == null) {
                break missingId;
            }

            id = R.id.progress;
            ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.scrollView;
            MyScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            // No lookup here: the root itself fills swipeRefreshLayout, so it needs no null check
            // and id is left unchanged.
            SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView;

            id = R.id.time;
            TextView time = ViewBindings.findChildViewById(rootView, id);
            if (time == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.tvGiftInfo;
            TextView tvGiftInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvGiftInfo == null) {
                break missingId;
            }

            id = R.id.tvSponsored;
            TextView tvSponsored = ViewBindings.findChildViewById(rootView, id);
            if (tvSponsored == null) {
                break missingId;
            }

            // Reached only when every lookup above returned a view; the root is cast again for the
            // private rootView field.
            return new FragmentArticleMeinungBinding((SwipeRefreshLayout) rootView, container,
                    content, binding_cooperation, followAuthorContainer, image, imageBadgePremium,
                    imageText, ivLiveIcon, kicker, kickerLine, lead, livebar, progress, scrollView,
                    swipeRefreshLayout, time, title, tvGiftInfo, tvSponsored);
        }
        // getResourceName turns the numeric id into its full resource name for the message, which
        // is readable where the raw integer would not be.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means callers never receive a binding with an empty
        // field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
