/*
 * Binds the podcast subitem layout, a CardView root with two text views, sublink and textViewTime.
 * inflate builds the tree and passes its root to bind, which looks up both children and throws a
 * NullPointerException naming the first one that is absent.
 */
package com.mirelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirelia.R;

public final class HeadlinesItemPodcastSubitemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatTextView sublink;

  @NonNull
  public final AppCompatTextView textViewTime;

  private HeadlinesItemPodcastSubitemBinding(@NonNull CardView rootView,
      @NonNull AppCompatTextView sublink, @NonNull AppCompatTextView textViewTime) {
    this.rootView = rootView;
    this.sublink = sublink;
    this.textViewTime = textViewTime;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static HeadlinesItemPodcastSubitemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeadlinesItemPodcastSubitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater only borrows parent's layout params. The root is
    // added by hand afterwards, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.headlines_item_podcast_subitem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeadlinesItemPodcastSubitemBinding bind(@NonNull View rootView) {
    // id holds the id of the lookup last tried, so on a break it names the missing child; sublink
    // is checked before textViewTime.
    int id;
    missingId: {
      id = R.id.sublink;
      AppCompatTextView sublink = ViewBindings.findChildViewById(rootView, id);
      if (sublink == null) {
        break missingId;
      }

      id = R.id.textViewTime;
      AppCompatTextView textViewTime = ViewBindings.findChildViewById(rootView, id);
      if (textViewTime == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the view given to bind is not a CardView.
      return new HeadlinesItemPodcastSubitemBinding((CardView) rootView, sublink, textViewTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
