/*
 * Gives typed access to the full-screen video layout: the player view, the back button and the
 * root layout itself. inflate builds R.layout.activity_video_fullscreen and passes its root to
 * bind. bind looks up the two children by id and returns the binding, or throws naming the first
 * missing one. The root needs no lookup, because it is the view bind receives.
 */
package com.mirelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.mirelia.R;

/**
 * Binds activity_video_fullscreen: the player view and the back button; the root is clVideoFullscreen.
 */
public final class ActivityVideoFullscreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnBack;

  /**
   * The same object as rootView; bind casts the root rather than searching for it.
   */
  @NonNull
  public final ConstraintLayout clVideoFullscreen;

  @NonNull
  public final StyledPlayerView videoView;

  private ActivityVideoFullscreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnBack, @NonNull ConstraintLayout clVideoFullscreen,
      @NonNull StyledPlayerView videoView) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.clVideoFullscreen = clVideoFullscreen;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoFullscreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoFullscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the result is the layout root; attaching by hand afterwards
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_video_fullscreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoFullscreenBinding bind(@NonNull View rootView) {
    // id names the first required view not found, for the error below.
    int id;
    // Lookups run in the order btnBack, then videoView; with both missing the message names
    // btnBack.
    missingId: {
      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      // No lookup and no id change: the root is the view with this id, and a non-ConstraintLayout
      // root throws ClassCastException here.
      ConstraintLayout clVideoFullscreen = (ConstraintLayout) rootView;

      id = R.id.videoView;
      // The generic lookup casts to StyledPlayerView, so another view type with this id throws
      // ClassCastException.
      StyledPlayerView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      return new ActivityVideoFullscreenBinding((ConstraintLayout) rootView, btnBack,
          clVideoFullscreen, videoView);
    }
    // Reached only via a break, so id is btnBack or videoView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
