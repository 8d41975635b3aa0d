/*
 * Wraps the views of the AR scanner screen layout so that callers use typed fields instead of
 * repeated id lookups. Callers either inflate the layout, which then delegates to bind, or pass an
 * already inflated root straight to bind. bind checks each required child in a fixed order and
 * builds the wrapper only when all five are found. Otherwise it throws an exception that names the
 * first missing id.
 */
package com.mirelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirelia.R;
import com.ixtanix.android.vdarsdk.VDARAnnotationView;

/**
 * Holds one reference per required child view plus the root, all final and set once in the private
 * constructor. Instances therefore come only from inflate or bind.
 */
public final class ActivityArScannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final VDARAnnotationView arview;

  @NonNull
  public final Button btnCancelArScanner;

  @NonNull
  public final ImageView imageArScannerInstructions;

  @NonNull
  public final ProgressBar progressbarArview;

  @NonNull
  public final TextView tvShowHelp;

  private ActivityArScannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull VDARAnnotationView arview, @NonNull Button btnCancelArScanner,
      @NonNull ImageView imageArScannerInstructions, @NonNull ProgressBar progressbarArview,
      @NonNull TextView tvShowHelp) {
    this.rootView = rootView;
    this.arview = arview;
    this.btnCancelArScanner = btnCancelArScanner;
    this.imageArScannerInstructions = imageArScannerInstructions;
    this.progressbarArview = progressbarArview;
    this.tvShowHelp = tvShowHelp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityArScannerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityArScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching is
    // left to the next step. When attachToParent is true the parent must be non-null.
    View root = inflater.inflate(R.layout.activity_ar_scanner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityArScannerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failing view can be named in the exception.
    int id;
    // The labeled block turns every failed lookup into a jump past the return straight to the
    // exception code, so one throw site covers all five views.
    missingId: {
      id = R.id.arview;
      // ViewBindings.findChildViewById searches the root's descendants, not the root itself.
      VDARAnnotationView arview = ViewBindings.findChildViewById(rootView, id);
      if (arview == null) {
        break missingId;
      }

      id = R.id.btn_cancel_ar_scanner;
      Button btnCancelArScanner = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelArScanner == null) {
        break missingId;
      }

      id = R.id.image_ar_scanner_instructions;
      ImageView imageArScannerInstructions = ViewBindings.findChildViewById(rootView, id);
      if (imageArScannerInstructions == null) {
        break missingId;
      }

      id = R.id.progressbar_arview;
      ProgressBar progressbarArview = ViewBindings.findChildViewById(rootView, id);
      if (progressbarArview == null) {
        break missingId;
      }

      id = R.id.tv_show_help;
      TextView tvShowHelp = ViewBindings.findChildViewById(rootView, id);
      if (tvShowHelp == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a ConstraintLayout; any other root type
      // fails here with a ClassCastException.
      return new ActivityArScannerBinding((ConstraintLayout) rootView, arview, btnCancelArScanner,
          imageArScannerInstructions, progressbarArview, tvShowHelp);
    }
    // id still holds the last id tried. For example, if the cancel button is absent, the message
    // ends with a name of the form package:id/btn_cancel_ar_scanner.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
