/*
 * Holds typed references to the views of the fragment_article_podcast layout, whose root is a
 * SwipeRefreshLayout. Besides text views and layouts, it covers an ImageButton, several
 * ImageViews, an AppCompatSpinner, AppCompatTextViews, a ConstraintLayout Barrier and a
 * WaveformSeekBar. As in the Meinung binding, both inflate overloads funnel into bind. bind looks
 * up every required child by id in a fixed order, wraps the R.id.cooperation child in a
 * FragmentArticleModuleCooperationBinding, and throws on the first view it cannot find. Ids such
 * as R.id.container, R.id.lead and R.id.cooperation are the same ones the Meinung binding checks,
 * but each class looks them up in its own layout.
 */
package com.mirelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirelia.R;
import com.mirelia.views.FixedAspectRatioImageView;
import com.mirelia.views.MyScrollView;
import com.masoudss.lib.WaveformSeekBar;

public final class FragmentArticlePodcastBinding implements ViewBinding {
    /**
     * Same object as swipeRefreshLayout; bind casts the one root for both, so getRoot returns that
     * field's view.
     */
    @NonNull
    private final SwipeRefreshLayout rootView;

    @NonNull
    public final ImageButton btnPlayPodcast;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final ConstraintLayout content;

    /**
     * Nested binding whose root is the view under R.id.cooperation; its guideline and two text
     * views are reached through it.
     */
    @NonNull
    public final FragmentArticleModuleCooperationBinding cooperation;

    @NonNull
    public final LinearLayout followAuthorContainer;

    @NonNull
    public final FixedAspectRatioImageView image;

    /**
     * A Space draws nothing, yet bind still requires it, so removing it from the layout makes bind
     * throw.
     */
    @NonNull
    public final Space imageSpacer;

    @NonNull
    public final TextView imageTextPodcast;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivForward;

    @NonNull
    public final ImageView ivPodcast;

    @NonNull
    public final TextView lead;

    @NonNull
    public final LinearLayout llShareIconHolder;

    /**
     * A ConstraintLayout Barrier, a helper that positions views against the edges of the views it
     * references. It is looked up and required like any visible view.
     */
    @NonNull
    public final Barrier positionHelper;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final MyScrollView scrollView;

    @NonNull
    public final AppCompatSpinner spSpeed;

    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    @NonNull
    public final AppCompatTextView textViewSplitter;

    @NonNull
    public final TextView time;

    @NonNull
    public final TextView title;

    @NonNull
    public final RelativeLayout titlePremium;

    @NonNull
    public final AppCompatTextView tvDuration;

    @NonNull
    public final TextView tvGiftInfo;

    @NonNull
    public final AppCompatTextView tvPosition;

    @NonNull
    public final TextView tvSponsored;

    /**
     * Comes from the com.masoudss.lib library and is found the same way as the platform views; its
     * absence is reported like any other.
     */
    @NonNull
    public final WaveformSeekBar waveformSeekBar;

    /**
     * Private, so every instance comes from bind with each argument already checked for null;
     * values are stored without further checks.
     */
    private FragmentArticlePodcastBinding(@NonNull SwipeRefreshLayout rootView,
            @NonNull ImageButton btnPlayPodcast, @NonNull LinearLayout container,
            @NonNull ConstraintLayout content,
            @NonNull FragmentArticleModuleCooperationBinding cooperation,
            @NonNull LinearLayout followAuthorContainer, @NonNull FixedAspectRatioImageView image,
            @NonNull Space imageSpacer, @NonNull TextView imageTextPodcast,
            @NonNull ImageView ivBack, @NonNull ImageView ivForward, @NonNull ImageView ivPodcast,
            @NonNull TextView lead, @NonNull LinearLayout llShareIconHolder,
            @NonNull Barrier positionHelper, @NonNull ProgressBar progress,
            @NonNull MyScrollView scrollView, @NonNull AppCompatSpinner spSpeed,
            @NonNull SwipeRefreshLayout swipeRefreshLayout,
            @NonNull AppCompatTextView textViewSplitter, @NonNull TextView time,
            @NonNull TextView title, @NonNull RelativeLayout titlePremium,
            @NonNull AppCompatTextView tvDuration, @NonNull TextView tvGiftInfo,
            @NonNull AppCompatTextView tvPosition, @NonNull TextView tvSponsored,
            @NonNull WaveformSeekBar waveformSeekBar) {
        this.rootView = rootView;
        this.btnPlayPodcast = btnPlayPodcast;
        this.container = container;
        this.content = content;
        this.cooperation = cooperation;
        this.followAuthorContainer = followAuthorContainer;
        this.image = image;
        this.imageSpacer = imageSpacer;
        this.imageTextPodcast = imageTextPodcast;
        this.ivBack = ivBack;
        this.ivForward = ivForward;
        this.ivPodcast = ivPodcast;
        this.lead = lead;
        this.llShareIconHolder = llShareIconHolder;
        this.positionHelper = positionHelper;
        this.progress = progress;
        this.scrollView = scrollView;
        this.spSpeed = spSpeed;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.textViewSplitter = textViewSplitter;
        this.time = time;
        this.title = title;
        this.titlePremium = titlePremium;
        this.tvDuration = tvDuration;
        this.tvGiftInfo = tvGiftInfo;
        this.tvPosition = tvPosition;
        this.tvSponsored = tvSponsored;
        this.waveformSeekBar = waveformSeekBar;
    }

    @Override
    @NonNull
    public SwipeRefreshLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentArticlePodcastBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so no container LayoutParams are applied and the root is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentArticlePodcastBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for LayoutParams; with attachToRoot false the inflater returns
        // the layout root itself, which bind needs as its argument.
        View root = inflater.inflate(R.layout.fragment_article_podcast, parent, false);
        // A true attachToParent with a null parent throws a NullPointerException at addView, after
        // the layout is already inflated.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Requires rootView to be a SwipeRefreshLayout. If it is not, the cast fails with a
     * ClassCastException once the lookups before spSpeed have passed.
     */
    @NonNull
    public static FragmentArticlePodcastBinding bind(@NonNull View rootView) {
        // On the first missing view, break out with its id for the error message.
        int id;
        // id always holds the most recent id tried, so the code after the block knows which view
        // was missing. For example, with btnPlayPodcast present but container missing, the second
        // check breaks with id equal to R.id.container, and that name ends up in the exception
        // message.
        missingId: {
            id = R.id.btnPlayPodcast;
            ImageButton btnPlayPodcast = ViewBindings.findChildViewById(rootView, id);
            if (btnPlayPodcast == null) {
                break missingId;
            }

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
            // The nested bind runs right away and checks its three views. If one is missing, that
            // class throws with the nested id, and follow_author_container and all later views are
            // never checked.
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

            id = R.id.imageSpacer;
            Space imageSpacer = ViewBindings.findChildViewById(rootView, id);
            if (imageSpacer == null) {
                break missingId;
            }

            id = R.id.imageTextPodcast;
            TextView imageTextPodcast = ViewBindings.findChildViewById(rootView, id);
            if (imageTextPodcast == null) {
                break missingId;
            }

            id = R.id.ivBack;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.ivForward;
            ImageView ivForward = ViewBindings.findChildViewById(rootView, id);
            if (ivForward == null) {
                break missingId;
            }

            id = R.id.ivPodcast;
            ImageView ivPodcast = ViewBindings.findChildViewById(rootView, id);
            if (ivPodcast == null) {
                break missingId;
            }

            id = R.id.lead;
            TextView lead = ViewBindings.findChildViewById(rootView, id);
            if (lead == null) {
                break missingId;
            }

            id = R.id.llShareIconHolder;
            LinearLayout llShareIconHolder = ViewBindings.findChildViewById(rootView, id);
            if (llShareIconHolder == null) {
                break missingId;
            }

            id = R.id.positionHelper;
            Barrier positionHelper = ViewBindings.findChildViewById(rootView, id);
            if (positionHelper == null) {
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

            id = R.id.spSpeed;
            AppCompatSpinner spSpeed = ViewBindings.findChildViewById(rootView, id);
            if (spSpeed == null) {
                break missingId;
            }

            // Not a lookup: the root itself becomes swipeRefreshLayout, so this step needs no null
            // check and leaves id as R.id.spSpeed.
            SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView;

            id = R.id.textViewSplitter;
            AppCompatTextView textViewSplitter = ViewBindings.findChildViewById(rootView, id);
            if (textViewSplitter == null) {
                break missingId;
            }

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

            id = R.id.title_premium;
            RelativeLayout titlePremium = ViewBindings.findChildViewById(rootView, id);
            if (titlePremium == null) {
                break missingId;
            }

            id = R.id.tvDuration;
            AppCompatTextView tvDuration = ViewBindings.findChildViewById(rootView, id);
            if (tvDuration == null) {
                break missingId;
            }

            id = R.id.tvGiftInfo;
            TextView tvGiftInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvGiftInfo == null) {
                break missingId;
            }

            id = R.id.tvPosition;
            AppCompatTextView tvPosition = ViewBindings.findChildViewById(rootView, id);
            if (tvPosition == null) {
                break missingId;
            }

            id = R.id.tvSponsored;
            TextView tvSponsored = ViewBindings.findChildViewById(rootView, id);
            if (tvSponsored == null) {
                break missingId;
            }

            id = R.id.waveformSeekBar;
            WaveformSeekBar waveformSeekBar = ViewBindings.findChildViewById(rootView, id);
            if (waveformSeekBar == null) {
                break missingId;
            }

            // Reached only when every lookup returned a view; the root is cast once more for the
            // private rootView field, and the arguments follow the constructor's parameter order.
            return new FragmentArticlePodcastBinding((SwipeRefreshLayout) rootView, btnPlayPodcast,
                    container, content, binding_cooperation, followAuthorContainer, image,
                    imageSpacer, imageTextPodcast, ivBack, ivForward, ivPodcast, lead,
                    llShareIconHolder, positionHelper, progress, scrollView, spSpeed,
                    swipeRefreshLayout, textViewSplitter, time, title, titlePremium, tvDuration,
                    tvGiftInfo, tvPosition, tvSponsored, waveformSeekBar);
        }
        // getResourceName gives the full resource name of the last id tried, so the message reads
        // as a name rather than a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException is thrown instead of returning null, so any binding a caller
        // receives has every field set.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
