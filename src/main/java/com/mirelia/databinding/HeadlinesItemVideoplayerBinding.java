/*
 * Binds the video player item layout and nests the binding of an included content layout. bind
 * uses the CardView root itself as bottomCard and finds the content child, then binds it through
 * HeadlinesItemContentBinding.bind. It then resolves the image, gradient, play-time, barrier and
 * player views. Anything the nested bind throws leaves this method unchanged, before any later
 * lookup runs.
 */
package com.mirelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirelia.R;
import com.mirelia.views.FixedAspectRatioImageView;
import com.google.android.exoplayer2.ui.StyledPlayerView;

public final class HeadlinesItemVideoplayerBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * The same object as the root: bind assigns the root view to both rootView and bottomCard, so
   * getRoot() and bottomCard are one reference.
   */
  @NonNull
  public final CardView bottomCard;

  /**
   * A nested binding rather than a view, built from the content child during bind.
   */
  @NonNull
  public final HeadlinesItemContentBinding content;

  @NonNull
  public final FrameLayout flImage;

  /**
   * Typed as plain View, so any view class carrying the gradientView id passes the lookup.
   */
  @NonNull
  public final View gradientView;

  @NonNull
  public final FixedAspectRatioImageView ivImage;

  @NonNull
  public final LinearLayout llPlay;

  @NonNull
  public final LinearLayout llPlayBottom;

  @NonNull
  public final TextView tvPlayTime;

  @NonNull
  public final TextView tvPlayTimeBottom;

  /**
   * Barrier is a ConstraintLayout helper that positions from several views and draws nothing. bind
   * still requires it.
   */
  @NonNull
  public final Barrier videoBarrier;

  /**
   * Player view from the ExoPlayer UI library. bind only locates it and attaches no player.
   */
  @NonNull
  public final StyledPlayerView videoPlayer;

  private HeadlinesItemVideoplayerBinding(@NonNull CardView rootView,
      @NonNull CardView bottomCard, @NonNull HeadlinesItemContentBinding content,
      @NonNull FrameLayout flImage, @NonNull View gradientView,
      @NonNull FixedAspectRatioImageView ivImage, @NonNull LinearLayout llPlay,
      @NonNull LinearLayout llPlayBottom, @NonNull TextView tvPlayTime,
      @NonNull TextView tvPlayTimeBottom, @NonNull Barrier videoBarrier,
      @NonNull StyledPlayerView videoPlayer) {
    this.rootView = rootView;
    this.bottomCard = bottomCard;
    this.content = content;
    this.flImage = flImage;
    this.gradientView = gradientView;
    this.ivImage = ivImage;
    this.llPlay = llPlay;
    this.llPlayBottom = llPlayBottom;
    this.tvPlayTime = tvPlayTime;
    this.tvPlayTimeBottom = tvPlayTimeBottom;
    this.videoBarrier = videoBarrier;
    this.videoPlayer = videoPlayer;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static HeadlinesItemVideoplayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeadlinesItemVideoplayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.headlines_item_videoplayer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeadlinesItemVideoplayerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // No lookup is made because the root is used as this card. The cast throws a
      // ClassCastException if the root is not a CardView.
      CardView bottomCard = (CardView) rootView;

      id = R.id.content;
      View content = ViewBindings.findChildViewById(rootView, id);
      // Unlike the other checks, this one nests the remaining work inside the if. When content is
      // null, control skips to the break after the block with id still R.id.content.
      if (content != null) {
        // The nested layout is bound before the remaining lookups, so a problem inside the content
        // layout surfaces ahead of a missing flImage.
        HeadlinesItemContentBinding binding_content = HeadlinesItemContentBinding.bind(content);

        id = R.id.flImage;
        FrameLayout flImage = ViewBindings.findChildViewById(rootView, id);
        if (flImage == null) {
          break missingId;
        }

        id = R.id.gradientView;
        View gradientView = ViewBindings.findChildViewById(rootView, id);
        if (gradientView == null) {
          break missingId;
        }

        id = R.id.ivImage;
        FixedAspectRatioImageView ivImage = ViewBindings.findChildViewById(rootView, id);
        if (ivImage == null) {
          break missingId;
        }

        id = R.id.llPlay;
        LinearLayout llPlay = ViewBindings.findChildViewById(rootView, id);
        if (llPlay == null) {
          break missingId;
        }

        id = R.id.llPlayBottom;
        LinearLayout llPlayBottom = ViewBindings.findChildViewById(rootView, id);
        if (llPlayBottom == null) {
          break missingId;
        }

        id = R.id.tvPlayTime;
        TextView tvPlayTime = ViewBindings.findChildViewById(rootView, id);
        if (tvPlayTime == null) {
          break missingId;
        }

        id = R.id.tvPlayTimeBottom;
        TextView tvPlayTimeBottom = ViewBindings.findChildViewById(rootView, id);
        if (tvPlayTimeBottom == null) {
          break missingId;
        }

        id = R.id.videoBarrier;
        Barrier videoBarrier = ViewBindings.findChildViewById(rootView, id);
        if (videoBarrier == null) {
          break missingId;
        }

        id = R.id.videoPlayer;
        StyledPlayerView videoPlayer = ViewBindings.findChildViewById(rootView, id);
        if (videoPlayer == null) {
          break missingId;
        }

        // The root is passed twice, once cast as the root and once as bottomCard.
        return new HeadlinesItemVideoplayerBinding((CardView) rootView, bottomCard, binding_content,
            flImage, gradientView, ivImage, llPlay, llPlayBottom, tvPlayTime, tvPlayTimeBottom,
            videoBarrier, videoPlayer);
      }
      // Reached only when the content lookup returned null.
      break missingId;
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
