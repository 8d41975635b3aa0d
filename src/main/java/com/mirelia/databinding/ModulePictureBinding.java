/*
 * Gives typed access to the HeightAdjustingImageView and title TextView of module_picture beneath
 * a RelativeLayout root. inflate creates the tree, optionally attaches it, and hands it to bind.
 * bind finds the image and then the title and returns a binding only when both exist. Otherwise it
 * throws a NullPointerException naming the first missing ID.
 */
package com.mirelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirelia.R;
import com.mirelia.views.HeightAdjustingImageView;

public final class ModulePictureBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The field is typed as HeightAdjustingImageView, so callers reach that class directly without
   * casting.
   */
  @NonNull
  public final HeightAdjustingImageView pictureImage;

  @NonNull
  public final TextView pictureTitle;

  private ModulePictureBinding(@NonNull RelativeLayout rootView,
      @NonNull HeightAdjustingImageView pictureImage, @NonNull TextView pictureTitle) {
    this.rootView = rootView;
    this.pictureImage = pictureImage;
    this.pictureTitle = pictureTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModulePictureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModulePictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes layout params but is not attached to here; addView below needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.module_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModulePictureBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If picture_image is missing, the block exits before the title lookup, so id still holds
    // R.id.picture_image for the error message.
    missingId: {
      id = R.id.picture_image;
      HeightAdjustingImageView pictureImage = ViewBindings.findChildViewById(rootView, id);
      if (pictureImage == null) {
        break missingId;
      }

      id = R.id.picture_title;
      TextView pictureTitle = ViewBindings.findChildViewById(rootView, id);
      if (pictureTitle == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; any other type throws ClassCastException.
      return new ModulePictureBinding((RelativeLayout) rootView, pictureImage, pictureTitle);
    }
    // The message names the first missing child by its resource name, taken from the last value
    // written to id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
