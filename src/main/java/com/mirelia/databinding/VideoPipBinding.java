/*
 * Keeps typed references to the close button and the ExoPlayer StyledPlayerView of one inflated
 * video_pip tree. The inflate overloads create the tree, and bind resolves both children once.
 * bind then builds the holder or throws with the first missing id, so callers can use the player
 * view and the close button without null checks.
 */
package com.mirelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.mirelia.R;

/**
 * Binds video_pip, the floating video window: the player view and its close button.
 */
public final class VideoPipBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final StyledPlayerView videoView;

  private VideoPipBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivClose,
      @NonNull StyledPlayerView videoView) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoPipBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root carries no layout params until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoPipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returning the layout root instead of the parent is why attachToRoot stays false; addView
    // below performs the attach when it is requested.
    View root = inflater.inflate(R.layout.video_pip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoPipBinding bind(@NonNull View rootView) {
    // id names the first required view not found, for the error below.
    int id;
    // The close button is checked first; if both views are missing, the message names ivClose.
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.videoView;
      // A view with this id that is not a StyledPlayerView makes the assignment throw
      // ClassCastException.
      StyledPlayerView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // The cast demands a FrameLayout root.
      return new VideoPipBinding((FrameLayout) rootView, ivClose, videoView);
    }
    // The message uses the full resource name, such as "<package>:id/videoView" when the player
    // view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
