/*
 * Binds the headlines_item_lastmessage card layout. bind finds five required views under a
 * CardView root and stores them in final fields. Either all five are found and a binding is
 * returned, or an exception names the first missing id. The inflate overloads inflate the layout
 * without attaching it, add it to parent on request, and end in bind.
 */
package com.mirelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirelia.R;

public final class HeadlinesItemLastmessageBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout cardContent;

  @NonNull
  public final AppCompatImageView ivLiveIcon;

  @NonNull
  public final TextView tvKicker;

  @NonNull
  public final TextView tvLead;

  @NonNull
  public final TextView tvTitle;

  private HeadlinesItemLastmessageBinding(@NonNull CardView rootView,
      @NonNull ConstraintLayout cardContent, @NonNull AppCompatImageView ivLiveIcon,
      @NonNull TextView tvKicker, @NonNull TextView tvLead, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cardContent = cardContent;
    this.ivLiveIcon = ivLiveIcon;
    this.tvKicker = tvKicker;
    this.tvLead = tvLead;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static HeadlinesItemLastmessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeadlinesItemLastmessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.headlines_item_lastmessage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeadlinesItemLastmessageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below, and id still holds
    // the failed lookup's id. The return inside the block is reached only after all five lookups
    // succeed.
    missingId: {
      id = R.id.card_content;
      // findChildViewById searches below rootView and returns a generic type. A view with the
      // right id but a different class therefore throws ClassCastException at this assignment, not
      // a null.
      ConstraintLayout cardContent = ViewBindings.findChildViewById(rootView, id);
      if (cardContent == null) {
        break missingId;
      }

      id = R.id.ivLiveIcon;
      AppCompatImageView ivLiveIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivLiveIcon == null) {
        break missingId;
      }

      id = R.id.tvKicker;
      TextView tvKicker = ViewBindings.findChildViewById(rootView, id);
      if (tvKicker == null) {
        break missingId;
      }

      id = R.id.tvLead;
      TextView tvLead = ViewBindings.findChildViewById(rootView, id);
      if (tvLead == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Every field is non-null here, because each earlier lookup exited the block on null.
      return new HeadlinesItemLastmessageBinding((CardView) rootView, cardContent, ivLiveIcon,
          tvKicker, tvLead, tvTitle);
    }
    // For example, if tvLead is absent, id still holds R.id.tvLead. The message then ends with
    // that id's full resource name, in package:id/tvLead form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
