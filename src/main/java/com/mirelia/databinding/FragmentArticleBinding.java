/*
 * Binds the article screen layout, rooted at a SwipeRefreshLayout, to typed fields for its header,
 * body, scroll and progress views. inflate builds the tree from R.layout.fragment_article and
 * passes its root to bind. bind fetches twenty children by id in a fixed order and throws at the
 * first one that is absent. The child with id cooperation is wrapped in its own binding class
 * before the lookups go on. The root is exposed twice, through getRoot and through the
 * swipeRefreshLayout field.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirelia.R;
import com.mirelia.views.FixedAspectRatioImageView;
import com.mirelia.views.MyScrollView;

public final class FragmentArticleBinding implements ViewBinding {
  /**
   * Same object as swipeRefreshLayout; bind gets both by casting the view it was given.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ConstraintLayout content;

  /**
   * Holds the binding built from the cooperation child rather than the view itself, so that
   * child's contents are reached through that binding.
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
  public final ImageView ivQuotes;

  @NonNull
  public final AppCompatTextView kicker;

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

  /**
   * Refers to the root of the layout, not to a child found by id.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvGiftInfo;

  @NonNull
  public final TextView tvInEigenerSache;

  @NonNull
  public final TextView tvSponsored;

  /**
   * Only bind calls this, and only after every lookup succeeded, so every field is set to a
   * non-null value.
   */
  private FragmentArticleBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull LinearLayout container, @NonNull ConstraintLayout content,
      @NonNull FragmentArticleModuleCooperationBinding cooperation,
      @NonNull LinearLayout followAuthorContainer, @NonNull FixedAspectRatioImageView image,
      @NonNull ImageView imageBadgePremium, @NonNull TextView imageText,
      @NonNull AppCompatImageView ivLiveIcon, @NonNull ImageView ivQuotes,
      @NonNull AppCompatTextView kicker, @NonNull LinearLayout kickerLine, @NonNull TextView lead,
      @NonNull ConstraintLayout livebar, @NonNull ProgressBar progress,
      @NonNull MyScrollView scrollView, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull TextView time, @NonNull TextView title, @NonNull TextView tvGiftInfo,
      @NonNull TextView tvInEigenerSache, @NonNull TextView tvSponsored) {
    this.rootView = rootView;
    this.container = container;
    this.content = content;
    this.cooperation = cooperation;
    this.followAuthorContainer = followAuthorContainer;
    this.image = image;
    this.imageBadgePremium = imageBadgePremium;
    this.imageText = imageText;
    this.ivLiveIcon = ivLiveIcon;
    this.ivQuotes = ivQuotes;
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
    this.tvInEigenerSache = tvInEigenerSache;
    this.tvSponsored = tvSponsored;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentArticleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params. Attaching happens below and requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_article, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentArticleBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in the order written, and the first null breaks out with id still naming it. For
    // example, if both time and title are missing, only time is reported.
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
      // Taken as a plain View and only checked for null; its contents are left to the nested
      // binding's bind.
      View cooperation = ViewBindings.findChildViewById(rootView, id);
      if (cooperation == null) {
        break missingId;
      }
      // Built before the remaining lookups, so it is thrown away if a later view is missing. An
      // exception raised inside the nested bind is not caught by this block and escapes with its
      // own message instead of the missing-id one below.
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

      id = R.id.ivQuotes;
      ImageView ivQuotes = ViewBindings.findChildViewById(rootView, id);
      if (ivQuotes == null) {
        break missingId;
      }

      id = R.id.kicker;
      AppCompatTextView kicker = ViewBindings.findChildViewById(rootView, id);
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

      // The root is taken by cast rather than by id lookup, because findChildViewById searches
      // below the root. This throws a ClassCastException if the root is not a SwipeRefreshLayout,
      // even after the earlier lookups have passed.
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

      id = R.id.tvInEigenerSache;
      TextView tvInEigenerSache = ViewBindings.findChildViewById(rootView, id);
      if (tvInEigenerSache == null) {
        break missingId;
      }

      id = R.id.tvSponsored;
      TextView tvSponsored = ViewBindings.findChildViewById(rootView, id);
      if (tvSponsored == null) {
        break missingId;
      }

      // The root is cast a second time here, so rootView and swipeRefreshLayout end up as the same
      // instance.
      return new FragmentArticleBinding((SwipeRefreshLayout) rootView, container, content,
          binding_cooperation, followAuthorContainer, image, imageBadgePremium, imageText,
          ivLiveIcon, ivQuotes, kicker, kickerLine, lead, livebar, progress, scrollView,
          swipeRefreshLayout, time, title, tvGiftInfo, tvInEigenerSache, tvSponsored);
    }
    // Runs only when a break left the block. The numeric id is turned into its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
