/*
 * Binds a thumbnail tile, a RelativeLayout with a thumbnail image and a play image, to typed
 * fields. inflate() builds the tree and bind() resolves yt_play before yt_thumbnail. The first one
 * missing ends the lookup with a NullPointerException naming it, and the root is then cast to
 * RelativeLayout.
 */
package com.mirelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirelia.R;

public final class ModuleYoutubeImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Both image fields are resolved by id beneath the root; neither is the root itself.
   */
  @NonNull
  public final ImageView ytPlay;

  @NonNull
  public final ImageView ytThumbnail;

  private ModuleYoutubeImageBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ytPlay,
      @NonNull ImageView ytThumbnail) {
    this.rootView = rootView;
    this.ytPlay = ytPlay;
    this.ytThumbnail = ytThumbnail;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModuleYoutubeImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleYoutubeImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns this layout's root. A true attachToParent then
    // requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.module_youtube_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleYoutubeImageBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the resource id that was not found.
    int id;
    // Because lookups run in this order, a layout missing both images reports yt_play, not
    // yt_thumbnail.
    missingId: {
      id = R.id.yt_play;
      ImageView ytPlay = ViewBindings.findChildViewById(rootView, id);
      if (ytPlay == null) {
        break missingId;
      }

      id = R.id.yt_thumbnail;
      ImageView ytThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ytThumbnail == null) {
        break missingId;
      }

      // The cast happens only after both images are found. A wrong root type is therefore noticed
      // only when every child is present.
      return new ModuleYoutubeImageBinding((RelativeLayout) rootView, ytPlay, ytThumbnail);
    }
    // For example, if yt_play resolves but yt_thumbnail does not, id holds R.id.yt_thumbnail when
    // the name is read here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
