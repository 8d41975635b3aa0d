/*
 * Binds the views of the epaper_archive_item_placeholder layout to typed fields: three included
 * epaper items, a LinearLayout and a RecyclerView under a FrameLayout root. inflate builds the
 * view tree and hands it to bind. bind finds each required child by ID and throws if any is
 * missing, so a returned instance has every field set.
 */
package com.mirelia.epaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirelia.epaper.R;

public final class EpaperArchiveItemPlaceholderBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final ViewholderEpaperBinding issue;

  public final ViewholderEpaperBinding issueLeft;

  public final ViewholderEpaperBinding issueRight;

  public final LinearLayout llIssue;

  public final RecyclerView rvIssues;

  private EpaperArchiveItemPlaceholderBinding(FrameLayout rootView,
      ViewholderEpaperBinding issue, ViewholderEpaperBinding issueLeft,
      ViewholderEpaperBinding issueRight, LinearLayout llIssue,
      RecyclerView rvIssues) {
    this.rootView = rootView;
    this.issue = issue;
    this.issueLeft = issueLeft;
    this.issueRight = issueRight;
    this.llIssue = llIssue;
    this.rvIssues = rvIssues;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static EpaperArchiveItemPlaceholderBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static EpaperArchiveItemPlaceholderBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false returns the layout's own root and still applies
    // the parent's layout params. Attaching is then done by hand, so a null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.epaper_archive_item_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a FrameLayout, or the cast at construction throws ClassCastException.
   */
  public static EpaperArchiveItemPlaceholderBinding bind(View rootView) {
    int id;
    // Each break leaves the labeled block while id still holds the ID just searched for. The
    // exception below therefore names the first missing child in lookup order. For example, if
    // issue is found but issueLeft is not, the message ends in id/issueLeft.
    missingId: {
      id = R.id.issue;
      View issue;
      issue = ViewBindings.findChildViewById(rootView, id);
      if (issue == null) {
        break missingId;
      }
      // The included view gets its own ViewholderEpaperBinding, so its inner views are reached
      // through issue rather than from this root.
      ViewholderEpaperBinding issueBinding = ViewholderEpaperBinding.bind(issue);

      id = R.id.issueLeft;
      View issueLeft;
      issueLeft = ViewBindings.findChildViewById(rootView, id);
      if (issueLeft == null) {
        break missingId;
      }
      ViewholderEpaperBinding issueLeftBinding = ViewholderEpaperBinding.bind(issueLeft);

      id = R.id.issueRight;
      View issueRight;
      issueRight = ViewBindings.findChildViewById(rootView, id);
      if (issueRight == null) {
        break missingId;
      }
      ViewholderEpaperBinding issueRightBinding = ViewholderEpaperBinding.bind(issueRight);

      id = R.id.llIssue;
      LinearLayout llIssue;
      llIssue = ViewBindings.findChildViewById(rootView, id);
      if (llIssue == null) {
        break missingId;
      }

      id = R.id.rvIssues;
      RecyclerView rvIssues;
      rvIssues = ViewBindings.findChildViewById(rootView, id);
      if (rvIssues == null) {
        break missingId;
      }

      return new EpaperArchiveItemPlaceholderBinding((FrameLayout) rootView, issueBinding,
          issueLeftBinding, issueRightBinding, llIssue, rvIssues);
    }
    // getResourceName turns the int ID into its package:type/entry name for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
