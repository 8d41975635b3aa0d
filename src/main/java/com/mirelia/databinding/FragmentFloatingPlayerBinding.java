/*
 * Holds typed references to the views of a floating player layout: a MotionLayout root with title,
 * subtitle, position and duration texts, play, back, forward, cancel and icon images, a speed
 * spinner, a progress bar, a waveform seek bar and a barrier. inflate builds the layout and passes
 * the root to bind, which resolves each child by id and returns the binding only once all are
 * found. mlMainContainer and getRoot both give the same root MotionLayout.
 */
package com.mirelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirelia.R;
import com.masoudss.lib.WaveformSeekBar;

public final class FragmentFloatingPlayerBinding implements ViewBinding {
  @NonNull
  private final MotionLayout rootView;

  @NonNull
  public final Barrier barrier2;

  @NonNull
  public final AppCompatImageView btnPlayPodcast;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivCancel;

  @NonNull
  public final AppCompatImageView ivForward;

  @NonNull
  public final AppCompatImageView ivPodcastIcon;

  /**
   * Same object as rootView; bind fills it by casting the root rather than by a child lookup.
   */
  @NonNull
  public final MotionLayout mlMainContainer;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppCompatSpinner spSpeed;

  @NonNull
  public final AppCompatTextView tvDuration;

  @NonNull
  public final AppCompatTextView tvPosition;

  @NonNull
  public final AppCompatTextView tvSubtitle;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final WaveformSeekBar waveformSeekBar;

  /**
   * Private so bind is the only way to build one; the final fields keep the binding tied to one
   * view tree.
   */
  private FragmentFloatingPlayerBinding(@NonNull MotionLayout rootView, @NonNull Barrier barrier2,
      @NonNull AppCompatImageView btnPlayPodcast, @NonNull AppCompatImageView ivBack,
      @NonNull AppCompatImageView ivCancel, @NonNull AppCompatImageView ivForward,
      @NonNull AppCompatImageView ivPodcastIcon, @NonNull MotionLayout mlMainContainer,
      @NonNull ProgressBar progressBar, @NonNull AppCompatSpinner spSpeed,
      @NonNull AppCompatTextView tvDuration, @NonNull AppCompatTextView tvPosition,
      @NonNull AppCompatTextView tvSubtitle, @NonNull AppCompatTextView tvTitle,
      @NonNull WaveformSeekBar waveformSeekBar) {
    this.rootView = rootView;
    this.barrier2 = barrier2;
    this.btnPlayPodcast = btnPlayPodcast;
    this.ivBack = ivBack;
    this.ivCancel = ivCancel;
    this.ivForward = ivForward;
    this.ivPodcastIcon = ivPodcastIcon;
    this.mlMainContainer = mlMainContainer;
    this.progressBar = progressBar;
    this.spSpeed = spSpeed;
    this.tvDuration = tvDuration;
    this.tvPosition = tvPosition;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
    this.waveformSeekBar = waveformSeekBar;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFloatingPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFloatingPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout params; attaching happens solely through the addView below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_floating_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view throws with the root already inside parent.
    return bind(root);
  }

  @NonNull
  public static FragmentFloatingPlayerBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error below.
    int id;
    // id is set before each lookup so a break leaves it on the missing view; the lookups stop at
    // the first miss, so later views go unchecked.
    missingId: {
      id = R.id.barrier2;
      Barrier barrier2 = ViewBindings.findChildViewById(rootView, id);
      if (barrier2 == null) {
        break missingId;
      }

      id = R.id.btnPlayPodcast;
      AppCompatImageView btnPlayPodcast = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayPodcast == null) {
        break missingId;
      }

      id = R.id.ivBack;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivCancel;
      AppCompatImageView ivCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.ivForward;
      AppCompatImageView ivForward = ViewBindings.findChildViewById(rootView, id);
      if (ivForward == null) {
        break missingId;
      }

      id = R.id.ivPodcastIcon;
      AppCompatImageView ivPodcastIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPodcastIcon == null) {
        break missingId;
      }

      // The child lookup searches below the root, so the root is cast to fill this field. id still
      // holds R.id.ivPodcastIcon, which is harmless because the next step overwrites it before any
      // break.
      MotionLayout mlMainContainer = (MotionLayout) rootView;

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.spSpeed;
      AppCompatSpinner spSpeed = ViewBindings.findChildViewById(rootView, id);
      if (spSpeed == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      AppCompatTextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tvPosition;
      AppCompatTextView tvPosition = ViewBindings.findChildViewById(rootView, id);
      if (tvPosition == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      AppCompatTextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.waveformSeekBar;
      WaveformSeekBar waveformSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (waveformSeekBar == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root is cast once more for rootView, the
      // same object as mlMainContainer.
      return new FragmentFloatingPlayerBinding((MotionLayout) rootView, barrier2, btnPlayPodcast,
          ivBack, ivCancel, ivForward, ivPodcastIcon, mlMainContainer, progressBar, spSpeed,
          tvDuration, tvPosition, tvSubtitle, tvTitle, waveformSeekBar);
    }
    // For example, if the waveform seek bar is missing, id = R.id.waveformSeekBar when the block
    // breaks, and the message ends in id/waveformSeekBar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
