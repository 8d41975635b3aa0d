/*
 * Wraps a horizontal or vertical row of five image buttons rooted in a LinearLayout, exposing each
 * button as a typed field. inflate creates the tree from the module_share layout and then calls
 * bind. bind resolves the buttons one after another, and any one that is missing aborts with an
 * exception naming it. Click handling is left to whoever holds the binding.
 */
package com.mirelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirelia.R;

/**
 * Unlike the other screen wrappers, the root type here is LinearLayout, so getRoot returns that
 * type directly.
 */
public final class ModuleShareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton facebook;

  @NonNull
  public final ImageButton gift;

  @NonNull
  public final ImageButton mail;

  @NonNull
  public final ImageButton twitter;

  @NonNull
  public final ImageButton whatsapp;

  private ModuleShareBinding(@NonNull LinearLayout rootView, @NonNull ImageButton facebook,
      @NonNull ImageButton gift, @NonNull ImageButton mail, @NonNull ImageButton twitter,
      @NonNull ImageButton whatsapp) {
    this.rootView = rootView;
    this.facebook = facebook;
    this.gift = gift;
    this.mail = mail;
    this.twitter = twitter;
    this.whatsapp = whatsapp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModuleShareBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is returned detached; the caller must add it to a container before it is shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation rather than by the inflater, so bind always
    // receives the layout's own root, not the parent.
    View root = inflater.inflate(R.layout.module_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleShareBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failing view can be named in the exception.
    int id;
    // Lookup order is facebook, gift, mail, twitter, whatsapp; only the first missing button is
    // reported.
    missingId: {
      id = R.id.facebook;
      ImageButton facebook = ViewBindings.findChildViewById(rootView, id);
      if (facebook == null) {
        break missingId;
      }

      id = R.id.gift;
      ImageButton gift = ViewBindings.findChildViewById(rootView, id);
      if (gift == null) {
        break missingId;
      }

      id = R.id.mail;
      ImageButton mail = ViewBindings.findChildViewById(rootView, id);
      if (mail == null) {
        break missingId;
      }

      id = R.id.twitter;
      ImageButton twitter = ViewBindings.findChildViewById(rootView, id);
      if (twitter == null) {
        break missingId;
      }

      id = R.id.whatsapp;
      ImageButton whatsapp = ViewBindings.findChildViewById(rootView, id);
      if (whatsapp == null) {
        break missingId;
      }

      // The root must be a LinearLayout or the cast throws.
      return new ModuleShareBinding((LinearLayout) rootView, facebook, gift, mail, twitter,
          whatsapp);
    }
    // id holds the id whose lookup failed; getResourceName expands it into package:id/name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
