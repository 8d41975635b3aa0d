/*
 * Connects the archive bottom-sheet layout to typed fields. inflate builds the view tree from
 * R.layout.fragment_epaper_archive_bottomsheet and passes its root to bind. bind finds each
 * required child by ID, wraps the epaper view and the two placeholder views in their own binding
 * classes, and returns one holder with final fields. The root must be a CoordinatorLayout. Every
 * listed ID must exist below the root, and the first ID that is missing, in the order bind checks
 * them, ends the lookup with a NullPointerException naming it.
 */
package com.mirelia.epaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirelia.epaper.R;

/**
 * All references are final, so a holder stays tied to the single view tree it was bound to; a
 * different tree needs its own inflate or bind call.
 */
public final class FragmentEpaperArchiveBottomsheetBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout clArchive;

  @NonNull
  public final ViewholderEpaperBinding epaper;

  @NonNull
  public final ImageView ivClose;

  /**
   * Both placeholders use EpaperArchiveItemPlaceholderBinding, so this field and
   * placeholderShowcase each wrap a separate view with the same inner structure.
   */
  @NonNull
  public final EpaperArchiveItemPlaceholderBinding placeholderMagazine;

  @NonNull
  public final EpaperArchiveItemPlaceholderBinding placeholderShowcase;

  @NonNull
  public final NestedScrollView svArchive;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvNoResults;

  /**
   * Private, so instances come only from bind, after every argument has been checked for null.
   */
  private FragmentEpaperArchiveBottomsheetBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout clArchive, @NonNull ViewholderEpaperBinding epaper,
      @NonNull ImageView ivClose, @NonNull EpaperArchiveItemPlaceholderBinding placeholderMagazine,
      @NonNull EpaperArchiveItemPlaceholderBinding placeholderShowcase,
      @NonNull NestedScrollView svArchive, @NonNull TextView tvDate, @NonNull TextView tvNoResults) {
    this.rootView = rootView;
    this.clArchive = clArchive;
    this.epaper = epaper;
    this.ivClose = ivClose;
    this.placeholderMagazine = placeholderMagazine;
    this.placeholderShowcase = placeholderShowcase;
    this.svArchive = svArchive;
    this.tvDate = tvDate;
    this.tvNoResults = tvNoResults;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEpaperArchiveBottomsheetBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root receives no parent-derived layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEpaperArchiveBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, but still gets parent so that parent's layout
    // params apply to the root; attaching is done by hand below, so bind receives the same root
    // either way.
    View root = inflater.inflate(R.layout.fragment_epaper_archive_bottomsheet, parent, false);
    if (attachToParent) {
      // parent is @Nullable yet dereferenced here, so attachToParent true needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEpaperArchiveBottomsheetBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes its ID into id before the lookup, so a break out of this labelled block
    // leaves id naming the view that was not found; reaching the return means all eight were
    // found.
    missingId: {
      id = R.id.clArchive;
      ConstraintLayout clArchive = ViewBindings.findChildViewById(rootView, id);
      if (clArchive == null) {
        break missingId;
      }

      id = R.id.epaper;
      View epaper = ViewBindings.findChildViewById(rootView, id);
      if (epaper == null) {
        break missingId;
      }
      // The epaper entry is fetched as a plain View and handed to ViewholderEpaperBinding.bind to
      // map its inner views.
      ViewholderEpaperBinding binding_epaper = ViewholderEpaperBinding.bind(epaper);

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.placeholderMagazine;
      View placeholderMagazine = ViewBindings.findChildViewById(rootView, id);
      if (placeholderMagazine == null) {
        break missingId;
      }
      EpaperArchiveItemPlaceholderBinding binding_placeholderMagazine = EpaperArchiveItemPlaceholderBinding.bind(placeholderMagazine);

      id = R.id.placeholderShowcase;
      View placeholderShowcase = ViewBindings.findChildViewById(rootView, id);
      if (placeholderShowcase == null) {
        break missingId;
      }
      EpaperArchiveItemPlaceholderBinding binding_placeholderShowcase = EpaperArchiveItemPlaceholderBinding.bind(placeholderShowcase);

      id = R.id.svArchive;
      NestedScrollView svArchive = ViewBindings.findChildViewById(rootView, id);
      if (svArchive == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvNoResults;
      TextView tvNoResults = ViewBindings.findChildViewById(rootView, id);
      if (tvNoResults == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a CoordinatorLayout, even
      // when every ID was found.
      return new FragmentEpaperArchiveBottomsheetBinding((CoordinatorLayout) rootView, clArchive,
          binding_epaper, ivClose, binding_placeholderMagazine, binding_placeholderShowcase,
          svArchive, tvDate, tvNoResults);
    }
    // Reached only through a break; getResourceName turns the numeric id into package:type/name
    // form, so a missing tvDate yields a message ending in :id/tvDate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
