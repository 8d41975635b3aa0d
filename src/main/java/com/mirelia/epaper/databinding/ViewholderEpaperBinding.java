/*
 * Binds the viewholder_epaper layout, a ConstraintLayout containing a selection checkbox, a card
 * with an image, a progress bar and a date label. Both inflate overloads call bind after optional
 * attachment. bind resolves the five children in declaration order and constructs the holder only
 * when all five are present. Otherwise it reports the first missing id by resource name.
 */
package com.mirelia.epaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirelia.epaper.R;

public final class ViewholderEpaperBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like the other view fields, it is final and non-null once bind returns, since bind never
   * passes a null child to the constructor.
   */
  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final CardView cvEpaper;

  @NonNull
  public final AppCompatImageView ivEpaper;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvDate;

  private ViewholderEpaperBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox checkBox,
      @NonNull CardView cvEpaper, @NonNull AppCompatImageView ivEpaper,
      @NonNull ProgressBar progressBar, @NonNull TextView tvDate) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.cvEpaper = cvEpaper;
    this.ivEpaper = ivEpaper;
    this.progressBar = progressBar;
    this.tvDate = tvDate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderEpaperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderEpaperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses parent for layout params but never attaches there. The explicit addView below
    // is the only attach step.
    View root = inflater.inflate(R.layout.viewholder_epaper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderEpaperBinding bind(@NonNull View rootView) {
    // Tracks the current lookup id so the exception after the labelled block can name it. With
    // checkBox, cvEpaper and ivEpaper found but progressBar absent, the message names progressBar.
    int id;
    missingId: {
      id = R.id.checkBox;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.cvEpaper;
      CardView cvEpaper = ViewBindings.findChildViewById(rootView, id);
      if (cvEpaper == null) {
        break missingId;
      }

      id = R.id.ivEpaper;
      AppCompatImageView ivEpaper = ViewBindings.findChildViewById(rootView, id);
      if (ivEpaper == null) {
        break missingId;
      }

      id = R.id.progressBar;
      // Returns null when no descendant has this id, which triggers the break. A view of another
      // type with this id would fail on the assignment instead.
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      // All five children have been checked non-null at this point. Only the root cast can still
      // fail.
      return new ViewholderEpaperBinding((ConstraintLayout) rootView, checkBox, cvEpaper, ivEpaper,
          progressBar, tvDate);
    }
    // Only reachable after a break, which is why id always holds a real resource id here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
