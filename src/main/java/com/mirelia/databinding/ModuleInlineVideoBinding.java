/*
 * Gives typed access to the four views of module_inline_video: a rounded image, the frame that
 * contains it, and two text views. The inflate overloads create the tree from the layout resource
 * and pass it to bind, and bind can also be used on a tree inflated elsewhere. bind resolves the
 * children in a fixed order and either returns a binding with every field filled or throws, so
 * callers never receive a binding with a missing field.
 */
package com.mirelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirelia.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ModuleInlineVideoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RoundedImageView inlineVideoImage;

  @NonNull
  public final FrameLayout inlineVideoImageContainer;

  @NonNull
  public final TextView inlineVideoLead;

  @NonNull
  public final TextView inlineVideoTitle;

  private ModuleInlineVideoBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundedImageView inlineVideoImage,
      @NonNull FrameLayout inlineVideoImageContainer, @NonNull TextView inlineVideoLead,
      @NonNull TextView inlineVideoTitle) {
    // Every field is final and set only here, so a binding keeps pointing at the same views for
    // its whole life.
    this.rootView = rootView;
    this.inlineVideoImage = inlineVideoImage;
    this.inlineVideoImageContainer = inlineVideoImageContainer;
    this.inlineVideoLead = inlineVideoLead;
    this.inlineVideoTitle = inlineVideoTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModuleInlineVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleInlineVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false while still giving the parent lets the XML layout attributes be turned into
    // the parent's layout params without attaching yet. attachToParent true requires a non-null
    // parent for the addView call.
    View root = inflater.inflate(R.layout.module_inline_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleInlineVideoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in declaration order and stop at the first absent view. For example, if
    // inline_video_lead is missing, the image and container are found, id is left at
    // R.id.inline_video_lead, and inline_video_title is never searched.
    missingId: {
      id = R.id.inline_video_image;
      RoundedImageView inlineVideoImage = ViewBindings.findChildViewById(rootView, id);
      if (inlineVideoImage == null) {
        break missingId;
      }

      id = R.id.inline_video_image_container;
      FrameLayout inlineVideoImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (inlineVideoImageContainer == null) {
        break missingId;
      }

      id = R.id.inline_video_lead;
      TextView inlineVideoLead = ViewBindings.findChildViewById(rootView, id);
      if (inlineVideoLead == null) {
        break missingId;
      }

      id = R.id.inline_video_title;
      TextView inlineVideoTitle = ViewBindings.findChildViewById(rootView, id);
      if (inlineVideoTitle == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; a layout with a different root type throws
      // ClassCastException here.
      return new ModuleInlineVideoBinding((RelativeLayout) rootView, inlineVideoImage,
          inlineVideoImageContainer, inlineVideoLead, inlineVideoTitle);
    }
    // The resource name built from id makes the message identify the first child that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
