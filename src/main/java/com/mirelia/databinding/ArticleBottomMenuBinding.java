/*
 * Binds the article_bottom_menu layout, a ConstraintLayout root holding bookmark, comment, comment
 * count, gift, next, previous and share views, each exposed as a final public field. inflate
 * creates the view tree and hands its root to bind, and bind can also be called on its own for an
 * existing view with this layout. bind resolves the seven ids one after another and stops at the
 * first one that is absent, throwing with that id's resource name. A returned object therefore has
 * every field set. The comment entry is a ConstraintLayout rather than an image, and its count is
 * a separate TextView.
 */
package com.mirelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirelia.R;

public final class ArticleBottomMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView menuBookmark;

  @NonNull
  public final ConstraintLayout menuComment;

  @NonNull
  public final TextView menuCommentCount;

  @NonNull
  public final ImageView menuGift;

  @NonNull
  public final ImageView menuNext;

  @NonNull
  public final ImageView menuPrevious;

  @NonNull
  public final ImageView menuShare;

  /**
   * Only bind calls this, passing views it has already checked for null.
   */
  private ArticleBottomMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView menuBookmark, @NonNull ConstraintLayout menuComment,
      @NonNull TextView menuCommentCount, @NonNull ImageView menuGift, @NonNull ImageView menuNext,
      @NonNull ImageView menuPrevious, @NonNull ImageView menuShare) {
    this.rootView = rootView;
    this.menuBookmark = menuBookmark;
    this.menuComment = menuComment;
    this.menuCommentCount = menuCommentCount;
    this.menuGift = menuGift;
    this.menuNext = menuNext;
    this.menuPrevious = menuPrevious;
    this.menuShare = menuShare;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleBottomMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleBottomMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, inflate returns this layout's root instead of the parent, which is what bind
    // expects; a true attachToParent then requires a non-null parent for the addView call.
    View root = inflater.inflate(R.layout.article_bottom_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleBottomMenuBinding bind(@NonNull View rootView) {
    int id;
    // A lookup that returns null breaks to the throw below with id still set to the missing view.
    // For example, a layout lacking only menuGift passes the first three checks and is reported as
    // menuGift.
    missingId: {
      id = R.id.menuBookmark;
      ImageView menuBookmark = ViewBindings.findChildViewById(rootView, id);
      if (menuBookmark == null) {
        break missingId;
      }

      id = R.id.menuComment;
      ConstraintLayout menuComment = ViewBindings.findChildViewById(rootView, id);
      if (menuComment == null) {
        break missingId;
      }

      id = R.id.menuCommentCount;
      TextView menuCommentCount = ViewBindings.findChildViewById(rootView, id);
      if (menuCommentCount == null) {
        break missingId;
      }

      id = R.id.menuGift;
      ImageView menuGift = ViewBindings.findChildViewById(rootView, id);
      if (menuGift == null) {
        break missingId;
      }

      id = R.id.menuNext;
      ImageView menuNext = ViewBindings.findChildViewById(rootView, id);
      if (menuNext == null) {
        break missingId;
      }

      id = R.id.menuPrevious;
      ImageView menuPrevious = ViewBindings.findChildViewById(rootView, id);
      if (menuPrevious == null) {
        break missingId;
      }

      id = R.id.menuShare;
      ImageView menuShare = ViewBindings.findChildViewById(rootView, id);
      if (menuShare == null) {
        break missingId;
      }

      // The root is cast without a check, so a root of any type other than ConstraintLayout throws
      // ClassCastException here.
      return new ArticleBottomMenuBinding((ConstraintLayout) rootView, menuBookmark, menuComment,
          menuCommentCount, menuGift, menuNext, menuPrevious, menuShare);
    }
    // Builds the error text from the resource name of the id that failed, not from its int value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
