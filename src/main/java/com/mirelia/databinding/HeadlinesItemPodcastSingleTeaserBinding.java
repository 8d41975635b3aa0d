/*
 * Gives typed access to the views of the single podcast teaser layout, so callers reach each child
 * through a final field instead of looking it up by id. The inflate overloads build the view tree
 * from R.layout.headlines_item_podcast_single_teaser and pass its root to bind. bind resolves
 * fifteen children by id and hands them, with the root, to the private constructor. A missing
 * child makes bind throw, so every binding it returns has all fields set.
 */
package com.mirelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirelia.R;
import com.mirelia.views.FixedAspectRatioImageView;
import com.masoudss.lib.WaveformSeekBar;

public final class HeadlinesItemPodcastSingleTeaserBinding implements ViewBinding {
  /**
   * Exposed through getRoot. bind casts the passed view to ConstraintLayout, so a layout with
   * another root type fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView bottomCard;

  @NonNull
  public final ImageButton btnPlayPodcast;

  /**
   * Guideline is a ConstraintLayout positioning helper that draws nothing, yet bind still requires
   * it like any other child.
   */
  @NonNull
  public final Guideline guidelinePodcast;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivForward;

  @NonNull
  public final FixedAspectRatioImageView ivImage;

  @NonNull
  public final AppCompatImageView ivPodcastIcon;

  @NonNull
  public final AppCompatImageView ivPodcastIconNoImage;

  @NonNull
  public final AppCompatTextView textViewSplitter;

  @NonNull
  public final TextView tvCooperation;

  @NonNull
  public final AppCompatTextView tvDuration;

  @NonNull
  public final TextView tvLead;

  @NonNull
  public final AppCompatTextView tvPosition;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final WaveformSeekBar waveformSeekBar;

  /**
   * Private, so every instance comes from bind, which has already checked that no argument is
   * null.
   */
  private HeadlinesItemPodcastSingleTeaserBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView bottomCard, @NonNull ImageButton btnPlayPodcast,
      @NonNull Guideline guidelinePodcast, @NonNull AppCompatImageView ivBack,
      @NonNull AppCompatImageView ivForward, @NonNull FixedAspectRatioImageView ivImage,
      @NonNull AppCompatImageView ivPodcastIcon,
      @NonNull AppCompatImageView ivPodcastIconNoImage,
      @NonNull AppCompatTextView textViewSplitter, @NonNull TextView tvCooperation,
      @NonNull AppCompatTextView tvDuration, @NonNull TextView tvLead,
      @NonNull AppCompatTextView tvPosition, @NonNull TextView tvTitle,
      @NonNull WaveformSeekBar waveformSeekBar) {
    this.rootView = rootView;
    this.bottomCard = bottomCard;
    this.btnPlayPodcast = btnPlayPodcast;
    this.guidelinePodcast = guidelinePodcast;
    this.ivBack = ivBack;
    this.ivForward = ivForward;
    this.ivImage = ivImage;
    this.ivPodcastIcon = ivPodcastIcon;
    this.ivPodcastIconNoImage = ivPodcastIconNoImage;
    this.textViewSplitter = textViewSplitter;
    this.tvCooperation = tvCooperation;
    this.tvDuration = tvDuration;
    this.tvLead = tvLead;
    this.tvPosition = tvPosition;
    this.tvTitle = tvTitle;
    this.waveformSeekBar = waveformSeekBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root gets no layout params from a parent and stays detached.
   */
  @NonNull
  public static HeadlinesItemPodcastSingleTeaserBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is always false, so parent only supplies layout params and the inflater returns
   * the new root rather than parent. The root is then added with addView when asked. Passing true
   * for attachToParent with a null parent makes that addView throw a NullPointerException.
   */
  @NonNull
  public static HeadlinesItemPodcastSingleTeaserBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.headlines_item_podcast_single_teaser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Writes each child's id into id just before looking it up. The first null result breaks out of
   * the labeled block with id still naming that child, so the exception reports the first missing
   * view in this order. For example, if tvLead is absent, id equals R.id.tvLead and the message
   * ends with its resource name in package:id/tvLead form.
   */
  @NonNull
  public static HeadlinesItemPodcastSingleTeaserBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bottomCard;
      // The result type is inferred from the assignment. A child with the right id but another
      // view class fails with a ClassCastException, not with the missing-view exception.
      CardView bottomCard = ViewBindings.findChildViewById(rootView, id);
      if (bottomCard == null) {
        break missingId;
      }

      id = R.id.btnPlayPodcast;
      ImageButton btnPlayPodcast = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayPodcast == null) {
        break missingId;
      }

      id = R.id.guidelinePodcast;
      Guideline guidelinePodcast = ViewBindings.findChildViewById(rootView, id);
      if (guidelinePodcast == null) {
        break missingId;
      }

      id = R.id.ivBack;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivForward;
      AppCompatImageView ivForward = ViewBindings.findChildViewById(rootView, id);
      if (ivForward == null) {
        break missingId;
      }

      id = R.id.ivImage;
      FixedAspectRatioImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.ivPodcastIcon;
      AppCompatImageView ivPodcastIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPodcastIcon == null) {
        break missingId;
      }

      id = R.id.ivPodcastIconNoImage;
      AppCompatImageView ivPodcastIconNoImage = ViewBindings.findChildViewById(rootView, id);
      if (ivPodcastIconNoImage == null) {
        break missingId;
      }

      id = R.id.textViewSplitter;
      AppCompatTextView textViewSplitter = ViewBindings.findChildViewById(rootView, id);
      if (textViewSplitter == null) {
        break missingId;
      }

      id = R.id.tvCooperation;
      TextView tvCooperation = ViewBindings.findChildViewById(rootView, id);
      if (tvCooperation == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      AppCompatTextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tvLead;
      TextView tvLead = ViewBindings.findChildViewById(rootView, id);
      if (tvLead == null) {
        break missingId;
      }

      id = R.id.tvPosition;
      AppCompatTextView tvPosition = ViewBindings.findChildViewById(rootView, id);
      if (tvPosition == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.waveformSeekBar;
      WaveformSeekBar waveformSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (waveformSeekBar == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded.
      return new HeadlinesItemPodcastSingleTeaserBinding((ConstraintLayout) rootView, bottomCard,
          btnPlayPodcast, guidelinePodcast, ivBack, ivForward, ivImage, ivPodcastIcon,
          ivPodcastIconNoImage, textViewSplitter, tvCooperation, tvDuration, tvLead, tvPosition,
          tvTitle, waveformSeekBar);
    }
    // Reached only through a break. getResourceName turns the numeric id into a readable name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
