/*
 * Keeps typed references to the views of the font size screen so callers need no repeated lookups.
 * An instance comes from inflate, which builds R.layout.activity_fontsize and hands its root to
 * bind, or from bind on a root inflated elsewhere. bind finds each required child by id and either
 * returns a binding with every field set or throws. getRoot gives the top-level LinearLayout that
 * a caller sets as content.
 */
package com.mirelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirelia.R;

/**
 * Binds activity_fontsize: toolbar, the size seek bar and three sample texts.
 */
public final class ActivityFontsizeBinding implements ViewBinding {
  /**
   * Top-level view of the layout; bind casts the given root to LinearLayout, so a root of any
   * other type fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SeekBar sbSize;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvLead;

  @NonNull
  public final TextView tvText;

  @NonNull
  public final TextView tvTitle;

  private ActivityFontsizeBinding(@NonNull LinearLayout rootView, @NonNull SeekBar sbSize,
      @NonNull Toolbar toolbar, @NonNull TextView tvLead, @NonNull TextView tvText,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.sbSize = sbSize;
    this.toolbar = toolbar;
    this.tvLead = tvLead;
    this.tvText = tvText;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFontsizeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFontsizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the returned view is the layout root itself, which bind needs,
    // while a non-null parent still shapes its layout params; with attachToParent true a null
    // parent makes addView throw.
    View root = inflater.inflate(R.layout.activity_fontsize, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFontsizeBinding bind(@NonNull View rootView) {
    // id names the first required view not found, for the error below.
    int id;
    // Each step sets id before searching, so a break leaves id on the view that was missing; the
    // first gap in this order wins, e.g. with sbSize and toolbar both absent the message names
    // sbSize.
    missingId: {
      id = R.id.sbSize;
      SeekBar sbSize = ViewBindings.findChildViewById(rootView, id);
      if (sbSize == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvLead;
      TextView tvLead = ViewBindings.findChildViewById(rootView, id);
      if (tvLead == null) {
        break missingId;
      }

      id = R.id.tvText;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ActivityFontsizeBinding((LinearLayout) rootView, sbSize, toolbar, tvLead, tvText,
          tvTitle);
    }
    // getResourceName turns the numeric id into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
