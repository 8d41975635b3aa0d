/*
 * Binds the long-read article layout, rooted at a SwipeRefreshLayout, to typed fields. It follows
 * the same flow as FragmentArticleBinding but inflates R.layout.fragment_article_longread. It
 * includes title_premium among its views and has no ivQuotes or tvInEigenerSache, and here kicker
 * is a plain TextView. bind checks nineteen children by id in a fixed order, wraps the cooperation
 * child in its own binding, and throws at the first view that is missing.
 */
package com.mirelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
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

public final class FragmentArticleLongreadBinding implements ViewBinding {
  /**
   * Same object as swipeRefreshLayout; bind gets both by casting the view passed in.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ConstraintLayout content;

  /**
   * Holds the binding made from the cooperation child, not the child view itself.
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

  /**
   * Refers to the root of the layout, not to a child found by id.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  /**
   * Container for the premium title; it must be a RelativeLayout in the layout, or the typed
   * lookup fails when it is assigned.
   */
  @NonNull
  public final RelativeLayout titlePremium;

  @NonNull
  public final TextView tvGiftInfo;

  @NonNull
  public final TextView tvSponsored;

  /**
   * Private, so instances only come from bind, which passes it values that have all been checked
   * non-null.
   */
  private FragmentArticleLongreadBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull LinearLayout container, @NonNull ConstraintLayout content,
      @NonNull FragmentArticleModuleCooperationBinding cooperation,
      @NonNull LinearLayout followAuthorContainer, @NonNull FixedAspectRatioImageView image,
      @NonNull ImageView imageBadgePremium, @NonNull TextView imageText,
      @NonNull AppCompatImageView ivLiveIcon, @NonNull TextView kicker,
      @NonNull LinearLayout kickerLine, @NonNull TextView lead, @NonNull ConstraintLayout livebar,
      @NonNull ProgressBar progress, @NonNull MyScrollView scrollView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull TextView time,
      @NonNull TextView title, @NonNull RelativeLayout titlePremium, @NonNull TextView tvGiftInfo,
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
    this.titlePremium = titlePremium;
    this.tvGiftInfo = tvGiftInfo;
    this.tvSponsored = tvSponsored;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentArticleLongreadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentArticleLongreadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params. Attaching happens below and requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_article_longread, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentArticleLongreadBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The first null in this order breaks out with id still set to it. For example, if
    // title_premium and tvSponsored are both absent, only title_premium is reported.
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
      // Only checked for null here; what the child must contain is left to the nested binding's
      // bind.
      View cooperation = ViewBindings.findChildViewById(rootView, id);
      if (cooperation == null) {
        break missingId;
      }
      // Created before the later lookups, so it is discarded if one of them fails. An exception
      // from the nested bind passes through this block uncaught.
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

      // The root is taken by cast rather than looked up, because findChildViewById searches below
      // it. A root of another type throws a ClassCastException at this point, after the earlier
      // lookups have already passed.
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

      id = R.id.title_premium;
      RelativeLayout titlePremium = ViewBindings.findChildViewById(rootView, id);
      if (titlePremium == null) {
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

      // The root is cast again here, so rootView and swipeRefreshLayout hold the same instance.
      return new FragmentArticleLongreadBinding((SwipeRefreshLayout) rootView, container, content,
          binding_cooperation, followAuthorContainer, image, imageBadgePremium, imageText,
          ivLiveIcon, kicker, kickerLine, lead, livebar, progress, scrollView, swipeRefreshLayout,
          time, title, titlePremium, tvGiftInfo, tvSponsored);
    }
    // Reached only through a break. The numeric id of the missing view is turned into its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
