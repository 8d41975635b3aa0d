/*
 * Binds the fragment_activty_sheet_epaper layout: a LinearLayout root with a next button, an
 * EditText and a back text view. inflate builds the tree and delegates to bind. bind checks the
 * three required children in order and throws a NullPointerException naming the first one that is
 * absent.
 */
package com.mirelia.epaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirelia.epaper.R;

public final class FragmentActivtySheetEpaperBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final AppCompatButton btnNext;

  public final EditText etEpaper;

  public final AppCompatTextView textBack;

  private FragmentActivtySheetEpaperBinding(LinearLayout rootView,
      AppCompatButton btnNext, EditText etEpaper,
      AppCompatTextView textBack) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.etEpaper = etEpaper;
    this.textBack = textBack;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentActivtySheetEpaperBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentActivtySheetEpaperBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout params. Attaching happens separately, so the
    // returned binding's root is always the inflated layout.
    View root = inflater.inflate(R.layout.fragment_activty_sheet_epaper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run btn_next, et_epaper, text_back. A missing btn_next stops the search at once, so
   * the later views are not checked.
   */
  public static FragmentActivtySheetEpaperBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.btn_next;
      AppCompatButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.et_epaper;
      EditText etEpaper = ViewBindings.findChildViewById(rootView, id);
      if (etEpaper == null) {
        break missingId;
      }

      id = R.id.text_back;
      AppCompatTextView textBack = ViewBindings.findChildViewById(rootView, id);
      if (textBack == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after all three
      // children have been found.
      return new FragmentActivtySheetEpaperBinding((LinearLayout) rootView, btnNext, etEpaper,
          textBack);
    }
    // Reached only through a break. id then holds the ID that failed, resolved here to its
    // package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
