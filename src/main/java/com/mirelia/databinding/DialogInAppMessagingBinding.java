/*
 * Holds typed references to the views of the dialog_in_app_messaging layout, so callers don't
 * repeat lookups. Either inflate overload builds the view tree and hands it to bind. bind finds
 * each required child by id and stops at the first one that is absent; otherwise it builds an
 * instance whose final fields are set once. The modal field and getRoot return the same root
 * object.
 */
package com.mirelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirelia.R;

public final class DialogInAppMessagingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnDismiss;

  @NonNull
  public final Button btnSettings;

  @NonNull
  public final ImageView cancel;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final ImageView ivImageTop;

  /**
   * Not looked up by id: bind assigns the root view itself here, so it is the same object that
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout modal;

  @NonNull
  public final ScrollView svBodyScroll;

  @NonNull
  public final TextView tvBody;

  @NonNull
  public final TextView tvTitle;

  private DialogInAppMessagingBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnDismiss,
      @NonNull Button btnSettings, @NonNull ImageView cancel, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineStart, @NonNull ImageView ivImageTop,
      @NonNull ConstraintLayout modal, @NonNull ScrollView svBodyScroll, @NonNull TextView tvBody,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnDismiss = btnDismiss;
    this.btnSettings = btnSettings;
    this.cancel = cancel;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.ivImageTop = ivImageTop;
    this.modal = modal;
    this.svBodyScroll = svBodyScroll;
    this.tvBody = tvBody;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInAppMessagingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the XML layout parameters are not resolved against any container
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInAppMessagingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater build layout parameters for
    // that parent type, while the check below does the insertion. parent must be non-null whenever
    // attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.dialog_in_app_messaging, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInAppMessagingBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource id.
    int id;
    // Each step stores the id before the lookup, so after a break the variable holds the absent
    // view's id. If tv_body and tv_title are both missing, the message names tv_body because it is
    // checked first.
    missingId: {
      id = R.id.btn_dismiss;
      TextView btnDismiss = ViewBindings.findChildViewById(rootView, id);
      if (btnDismiss == null) {
        break missingId;
      }

      id = R.id.btn_settings;
      Button btnSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnSettings == null) {
        break missingId;
      }

      id = R.id.cancel;
      ImageView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.guideline_end;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guideline_start;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.iv_image_top;
      ImageView ivImageTop = ViewBindings.findChildViewById(rootView, id);
      if (ivImageTop == null) {
        break missingId;
      }

      // The root is cast rather than searched because the lookup helper scans only the descendants
      // of rootView. A root that is not a ConstraintLayout fails here with ClassCastException.
      ConstraintLayout modal = (ConstraintLayout) rootView;

      id = R.id.sv_body_scroll;
      ScrollView svBodyScroll = ViewBindings.findChildViewById(rootView, id);
      if (svBodyScroll == null) {
        break missingId;
      }

      id = R.id.tv_body;
      TextView tvBody = ViewBindings.findChildViewById(rootView, id);
      if (tvBody == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogInAppMessagingBinding((ConstraintLayout) rootView, btnDismiss, btnSettings,
          cancel, guidelineEnd, guidelineStart, ivImageTop, modal, svBodyScroll, tvBody,
          tvTitle);
    }
    // Reached only through a break; the resource name turns the numeric id into a readable entry
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
