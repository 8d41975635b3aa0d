/*
 * Binds the e-paper overview layout, a FrameLayout root holding an archive button, one nested
 * epaper item, four RecyclerViews, a SwipeRefreshLayout, a progress bar, a blur overlay and
 * several text labels. inflate builds the tree from R.layout.fragment_epaper_overview and bind
 * resolves thirteen IDs in turn. The epaperLatest view gets its own ViewholderEpaperBinding, while
 * flEpaperOverview is the root itself and is not looked up. The first ID not found ends binding
 * with a NullPointerException naming it, and no holder is built.
 */
package com.mirelia.epaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirelia.epaper.R;

public final class FragmentEpaperOverviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnArchive;

  /**
   * Wraps an included item view, so its inner views are reached through this nested binding
   * instead of through fields of this class.
   */
  @NonNull
  public final ViewholderEpaperBinding epaperLatest;

  @NonNull
  public final FrameLayout flBlur;

  /**
   * The same object as rootView, so flEpaperOverview and getRoot() can be used interchangeably.
   */
  @NonNull
  public final FrameLayout flEpaperOverview;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView rvEpaperAll;

  @NonNull
  public final RecyclerView rvMagazine;

  @NonNull
  public final RecyclerView rvShowCase;

  @NonNull
  public final RecyclerView rvSpecialIssues;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView tvMagazine;

  @NonNull
  public final TextView tvNoInternetConnection;

  @NonNull
  public final TextView tvShowcase;

  @NonNull
  public final TextView tvSpecialIssues;

  /**
   * Private; only bind creates instances, after every lookup has succeeded.
   */
  private FragmentEpaperOverviewBinding(@NonNull FrameLayout rootView, @NonNull Button btnArchive,
      @NonNull ViewholderEpaperBinding epaperLatest, @NonNull FrameLayout flBlur,
      @NonNull FrameLayout flEpaperOverview, @NonNull ProgressBar progress,
      @NonNull RecyclerView rvEpaperAll, @NonNull RecyclerView rvMagazine,
      @NonNull RecyclerView rvShowCase, @NonNull RecyclerView rvSpecialIssues,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull TextView tvMagazine,
      @NonNull TextView tvNoInternetConnection, @NonNull TextView tvShowcase,
      @NonNull TextView tvSpecialIssues) {
    this.rootView = rootView;
    this.btnArchive = btnArchive;
    this.epaperLatest = epaperLatest;
    this.flBlur = flBlur;
    this.flEpaperOverview = flEpaperOverview;
    this.progress = progress;
    this.rvEpaperAll = rvEpaperAll;
    this.rvMagazine = rvMagazine;
    this.rvShowCase = rvShowCase;
    this.rvSpecialIssues = rvSpecialIssues;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tvMagazine = tvMagazine;
    this.tvNoInternetConnection = tvNoInternetConnection;
    this.tvShowcase = tvShowcase;
    this.tvSpecialIssues = tvSpecialIssues;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEpaperOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEpaperOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced false so the parent only contributes layout params; the explicit addView
    // below decides attachment.
    View root = inflater.inflate(R.layout.fragment_epaper_overview, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEpaperOverviewBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup so that leaving the block by break keeps the ID of the
    // view that was missing; the checks run top to bottom and stop at the first failure.
    missingId: {
      id = R.id.btnArchive;
      Button btnArchive = ViewBindings.findChildViewById(rootView, id);
      if (btnArchive == null) {
        break missingId;
      }

      id = R.id.epaperLatest;
      View epaperLatest = ViewBindings.findChildViewById(rootView, id);
      if (epaperLatest == null) {
        break missingId;
      }
      // The found view is passed to ViewholderEpaperBinding.bind so the nested item's views are
      // mapped too.
      ViewholderEpaperBinding binding_epaperLatest = ViewholderEpaperBinding.bind(epaperLatest);

      id = R.id.flBlur;
      FrameLayout flBlur = ViewBindings.findChildViewById(rootView, id);
      if (flBlur == null) {
        break missingId;
      }

      // Taken by casting the root rather than by ID, because findChildViewById searches beneath
      // the root and would not return the root itself.
      FrameLayout flEpaperOverview = (FrameLayout) rootView;

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rvEpaperAll;
      RecyclerView rvEpaperAll = ViewBindings.findChildViewById(rootView, id);
      if (rvEpaperAll == null) {
        break missingId;
      }

      id = R.id.rvMagazine;
      RecyclerView rvMagazine = ViewBindings.findChildViewById(rootView, id);
      if (rvMagazine == null) {
        break missingId;
      }

      id = R.id.rvShowCase;
      RecyclerView rvShowCase = ViewBindings.findChildViewById(rootView, id);
      if (rvShowCase == null) {
        break missingId;
      }

      id = R.id.rvSpecialIssues;
      RecyclerView rvSpecialIssues = ViewBindings.findChildViewById(rootView, id);
      if (rvSpecialIssues == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tvMagazine;
      TextView tvMagazine = ViewBindings.findChildViewById(rootView, id);
      if (tvMagazine == null) {
        break missingId;
      }

      id = R.id.tvNoInternetConnection;
      TextView tvNoInternetConnection = ViewBindings.findChildViewById(rootView, id);
      if (tvNoInternetConnection == null) {
        break missingId;
      }

      id = R.id.tvShowcase;
      TextView tvShowcase = ViewBindings.findChildViewById(rootView, id);
      if (tvShowcase == null) {
        break missingId;
      }

      id = R.id.tvSpecialIssues;
      TextView tvSpecialIssues = ViewBindings.findChildViewById(rootView, id);
      if (tvSpecialIssues == null) {
        break missingId;
      }

      // rootView is cast to FrameLayout twice here and at flEpaperOverview; both throw
      // ClassCastException if the layout root is another type.
      return new FragmentEpaperOverviewBinding((FrameLayout) rootView, btnArchive,
          binding_epaperLatest, flBlur, flEpaperOverview, progress, rvEpaperAll, rvMagazine,
          rvShowCase, rvSpecialIssues, swipeRefreshLayout, tvMagazine, tvNoInternetConnection,
          tvShowcase, tvSpecialIssues);
    }
    // Converts the failing int ID into its package:id/name form, e.g. a missing swipeRefreshLayout
    // produces a message ending in :id/swipeRefreshLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
