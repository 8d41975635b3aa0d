/*
 * Binds the banner layout, whose root is a FiamFrameLayout from Firebase In-App Messaging display,
 * together with its title, body, image and inner content ConstraintLayout. inflate builds the tree
 * and passes its root to bind. bind looks up the required children by id and, if any is absent,
 * throws naming the first missing id. The root is stored twice: as the private rootView returned
 * by getRoot and as the public bannerRoot field.
 */
package com.mirelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirelia.R;
import com.google.firebase.inappmessaging.display.internal.ResizableImageView;
import com.google.firebase.inappmessaging.display.internal.layout.FiamFrameLayout;

public final class BannerBinding implements ViewBinding {
  @NonNull
  private final FiamFrameLayout rootView;

  @NonNull
  public final TextView bannerBody;

  @NonNull
  public final ConstraintLayout bannerContentRoot;

  @NonNull
  public final ResizableImageView bannerImage;

  /**
   * Always the same object as rootView; bind fills both from the root it was given.
   */
  @NonNull
  public final FiamFrameLayout bannerRoot;

  @NonNull
  public final TextView bannerTitle;

  private BannerBinding(@NonNull FiamFrameLayout rootView, @NonNull TextView bannerBody,
      @NonNull ConstraintLayout bannerContentRoot, @NonNull ResizableImageView bannerImage,
      @NonNull FiamFrameLayout bannerRoot, @NonNull TextView bannerTitle) {
    this.rootView = rootView;
    this.bannerBody = bannerBody;
    this.bannerContentRoot = bannerContentRoot;
    this.bannerImage = bannerImage;
    this.bannerRoot = bannerRoot;
    this.bannerTitle = bannerTitle;
  }

  @Override
  @NonNull
  public FiamFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // With false, inflate returns the banner root itself, which bind casts; attaching is left to
    // the addView below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BannerBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this block, and id keeps the id that failed for the message
    // below. The root field is never looked up, so it can never be the reported id.
    missingId: {
      id = R.id.banner_body;
      TextView bannerBody = ViewBindings.findChildViewById(rootView, id);
      if (bannerBody == null) {
        break missingId;
      }

      id = R.id.banner_content_root;
      ConstraintLayout bannerContentRoot = ViewBindings.findChildViewById(rootView, id);
      if (bannerContentRoot == null) {
        break missingId;
      }

      id = R.id.banner_image;
      ResizableImageView bannerImage = ViewBindings.findChildViewById(rootView, id);
      if (bannerImage == null) {
        break missingId;
      }

      // The root is taken by a cast instead of an id lookup, so no null check is needed. A root
      // that is not a FiamFrameLayout makes this cast throw ClassCastException before banner_title
      // is checked.
      FiamFrameLayout bannerRoot = (FiamFrameLayout) rootView;

      id = R.id.banner_title;
      TextView bannerTitle = ViewBindings.findChildViewById(rootView, id);
      if (bannerTitle == null) {
        break missingId;
      }

      return new BannerBinding((FiamFrameLayout) rootView, bannerBody, bannerContentRoot,
          bannerImage, bannerRoot, bannerTitle);
    }
    // The message uses the full resource name of the missing id, for example one ending in
    // id/banner_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
