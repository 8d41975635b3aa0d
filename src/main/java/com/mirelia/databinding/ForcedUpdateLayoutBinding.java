/*
 * Gives typed, non-null access to the views of the forced-update screen. The inflate overloads
 * build the view tree from R.layout.forced_update_layout and hand its root to bind. bind looks up
 * all six required children by id in a fixed order and throws at the first one it cannot find, so
 * a binding only exists once every field can be filled.
 */
package com.mirelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirelia.R;

public final class ForcedUpdateLayoutBinding implements ViewBinding {
  /**
   * Root of the layout; bind casts the given view to ConstraintLayout, so a root of any other type
   * fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button forcedUpdateButton;

  @NonNull
  public final TextView forcedUpdateVersionText;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView textViewName;

  @NonNull
  public final TextView textViewUpdateInfo;

  @NonNull
  public final TextView textViewUpdateInfoTitel;

  private ForcedUpdateLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button forcedUpdateButton, @NonNull TextView forcedUpdateVersionText,
      @NonNull Guideline guideline, @NonNull TextView textViewName,
      @NonNull TextView textViewUpdateInfo, @NonNull TextView textViewUpdateInfoTitel) {
    this.rootView = rootView;
    this.forcedUpdateButton = forcedUpdateButton;
    this.forcedUpdateVersionText = forcedUpdateVersionText;
    this.guideline = guideline;
    this.textViewName = textViewName;
    this.textViewUpdateInfo = textViewUpdateInfo;
    this.textViewUpdateInfoTitel = textViewUpdateInfoTitel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForcedUpdateLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForcedUpdateLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while always giving false lets the inflater take the root's layout params
    // from the parent without attaching it. Attaching is done explicitly below, and that needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.forced_update_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForcedUpdateLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each failed check breaks out of this block with id still set to that lookup's id, so only
    // the first missing view in this order is reported. For example, with the button present but
    // the version text absent, the message names forced_update_version_text.
    missingId: {
      id = R.id.forced_update_button;
      Button forcedUpdateButton = ViewBindings.findChildViewById(rootView, id);
      if (forcedUpdateButton == null) {
        break missingId;
      }

      id = R.id.forced_update_version_text;
      TextView forcedUpdateVersionText = ViewBindings.findChildViewById(rootView, id);
      if (forcedUpdateVersionText == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.textViewName;
      TextView textViewName = ViewBindings.findChildViewById(rootView, id);
      if (textViewName == null) {
        break missingId;
      }

      id = R.id.textViewUpdateInfo;
      TextView textViewUpdateInfo = ViewBindings.findChildViewById(rootView, id);
      if (textViewUpdateInfo == null) {
        break missingId;
      }

      id = R.id.textViewUpdateInfoTitel;
      TextView textViewUpdateInfoTitel = ViewBindings.findChildViewById(rootView, id);
      if (textViewUpdateInfoTitel == null) {
        break missingId;
      }

      // Reached only after all six lookups succeeded.
      return new ForcedUpdateLayoutBinding((ConstraintLayout) rootView, forcedUpdateButton,
          forcedUpdateVersionText, guideline, textViewName, textViewUpdateInfo,
          textViewUpdateInfoTitel);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
