/*
 * Gives typed access to the search box views: the back button, the text field, the history list
 * and the area below them. It is bound either on its own through inflate, which builds
 * R.layout.activity_main_searchbox, or by ActivityMainBinding.bind on the included view. bind
 * resolves the four children in a fixed order and returns a binding only if all exist, otherwise
 * it throws naming the first missing id.
 */
package com.mirelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirelia.R;

/**
 * Binds activity_main_searchbox, the search box over the main screen (included by activity_main):
 * back button, search field, history list and the dimmed area below.
 */
public final class ActivityMainSearchboxBinding implements ViewBinding {
  /**
   * Whatever view bind received, cast to FrameLayout; when bound from the main screen it is the
   * included view found there.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView backButton;

  /**
   * Typed as plain View, so any view kind with this id fits.
   */
  @NonNull
  public final View bottomView;

  @NonNull
  public final RecyclerView historyRecyclerView;

  @NonNull
  public final EditText search;

  private ActivityMainSearchboxBinding(@NonNull FrameLayout rootView, @NonNull ImageView backButton,
      @NonNull View bottomView, @NonNull RecyclerView historyRecyclerView,
      @NonNull EditText search) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.bottomView = bottomView;
    this.historyRecyclerView = historyRecyclerView;
    this.search = search;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainSearchboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainSearchboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the result is this layout's root, which bind expects; attaching
    // is then done by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_main_searchbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainSearchboxBinding bind(@NonNull View rootView) {
    // id names the first required view not found, for the error below.
    int id;
    // id is set before every lookup, so after a break it names the missing view; e.g. with
    // backButton present and bottomView absent the message names bottomView.
    missingId: {
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.bottomView;
      View bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.historyRecyclerView;
      RecyclerView historyRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (historyRecyclerView == null) {
        break missingId;
      }

      id = R.id.search;
      // The generic lookup casts to EditText, so a view of another type with this id throws
      // ClassCastException.
      EditText search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      return new ActivityMainSearchboxBinding((FrameLayout) rootView, backButton, bottomView,
          historyRecyclerView, search);
    }
    // Reached only via a break; the resource name makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
