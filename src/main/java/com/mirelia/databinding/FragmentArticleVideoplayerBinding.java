/*
 * Holds typed references to the views of the article video player layout: a pull-to-refresh root
 * around a scroll view with title, kicker, lead, image, live bar, premium and sponsor labels and a
 * video player view. The inflate methods inflate the layout and pass its root to bind, and bind
 * can also be called directly on a view tree already inflated from that layout. bind looks up
 * every required child by id before building the object, so a returned binding never holds a null
 * view. getRoot hands back the root for the caller to display.
 */
package com.mirelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirelia.R;
import com.mirelia.views.FixedAspectRatioImageView;
import com.mirelia.views.MyScrollView;
import com.google.android.exoplayer2.ui.StyledPlayerView;

public final class FragmentArticleVideoplayerBinding implements ViewBinding {
  /**
   * Layout root; bind casts the passed view to SwipeRefreshLayout, so a root of any other type
   * throws ClassCastException there.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final ImageButton btnPlay;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ConstraintLayout content;

  /**
   * Binding of the included cooperation sub-layout rather than the bare view; that layout's own
   * children are reached through this object.
   */
  @NonNull
  public final FragmentArticleModuleCooperationBinding cooperation;

  @NonNull
  public final FrameLayout flImage;

  @NonNull
  public final LinearLayout followAuthorContainer;

  @NonNull
  public final FixedAspectRatioImageView image;

  @NonNull
  public final ImageView imageBadgePremium;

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
   * Same object as rootView: the root itself fills this field through a cast in bind, not through
   * a child lookup.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout titlePremium;

  @NonNull
  public final TextView tvGiftInfo;

  @NonNull
  public final TextView tvSponsored;

  @NonNull
  public final Barrier videoBarrier;

  @NonNull
  public final StyledPlayerView videoView;

  /**
   * Private so bind is the only way to build one; every field is final, so a binding stays tied to
   * the single view tree it was built from.
   */
  private FragmentArticleVideoplayerBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull ImageButton btnPlay, @NonNull LinearLayout container,
      @NonNull ConstraintLayout content, @NonNull FragmentArticleModuleCooperationBinding cooperation,
      @NonNull FrameLayout flImage, @NonNull LinearLayout followAuthorContainer,
      @NonNull FixedAspectRatioImageView image, @NonNull ImageView imageBadgePremium,
      @NonNull AppCompatImageView ivLiveIcon, @NonNull TextView kicker,
      @NonNull LinearLayout kickerLine, @NonNull TextView lead, @NonNull ConstraintLayout livebar,
      @NonNull ProgressBar progress, @NonNull MyScrollView scrollView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull TextView time,
      @NonNull TextView title, @NonNull RelativeLayout titlePremium, @NonNull TextView tvGiftInfo,
      @NonNull TextView tvSponsored, @NonNull Barrier videoBarrier, @NonNull StyledPlayerView videoView) {
    this.rootView = rootView;
    this.btnPlay = btnPlay;
    this.container = container;
    this.content = content;
    this.cooperation = cooperation;
    this.flImage = flImage;
    this.followAuthorContainer = followAuthorContainer;
    this.image = image;
    this.imageBadgePremium = imageBadgePremium;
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
    this.videoBarrier = videoBarrier;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentArticleVideoplayerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container until it is added to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentArticleVideoplayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed so the inflater can build layout params for that container, but attaching
    // is always false here and happens only through the addView below. With attachToParent true,
    // parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_article_videoplayer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view still throws even though the root is already
    // inside parent.
    return bind(root);
  }

  @NonNull
  public static FragmentArticleVideoplayerBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error below.
    int id;
    // Each step sets id before its lookup, so a break leaves id naming exactly the view that was
    // missing. Lookups run in this fixed order and stop at the first miss, so fixing one missing
    // id can expose the next.
    missingId: {
      id = R.id.btnPlay;
      ImageButton btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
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
      // The include is wrapped by its own binding's bind; the result is not null-checked here, so
      // whatever that call does on a mismatched include passes straight out of this method.
      FragmentArticleModuleCooperationBinding binding_cooperation = FragmentArticleModuleCooperationBinding.bind(cooperation);

      id = R.id.flImage;
      FrameLayout flImage = ViewBindings.findChildViewById(rootView, id);
      if (flImage == null) {
        break missingId;
      }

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

      // The child search covers the root's descendants, not the root itself, so this field comes
      // from casting the root. id still holds R.id.scrollView here, which is harmless because the
      // next step overwrites it before any break.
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

      id = R.id.videoBarrier;
      Barrier videoBarrier = ViewBindings.findChildViewById(rootView, id);
      if (videoBarrier == null) {
        break missingId;
      }

      id = R.id.videoView;
      StyledPlayerView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; rootView is cast again for the root field,
      // giving the same object as swipeRefreshLayout.
      return new FragmentArticleVideoplayerBinding((SwipeRefreshLayout) rootView, btnPlay,
          container, content, binding_cooperation, flImage, followAuthorContainer, image,
          imageBadgePremium, ivLiveIcon, kicker, kickerLine, lead, livebar, progress, scrollView,
          swipeRefreshLayout, time, title, titlePremium, tvGiftInfo, tvSponsored, videoBarrier,
          videoView);
    }
    // Turns the stored int into its full resource name for the message; for example, a layout
    // without the time view breaks with id = R.id.time, and the message ends in id/time.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of bind or inflate never get a partly
    // filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
