/*
 * Holds typed references to the views of a developer options layout: six buttons, four text input
 * fields, a container, three switches and a text view under a LinearLayout root. inflate builds
 * the layout and hands its root to bind, which can also be called on a view already inflated from
 * that layout. bind resolves all fifteen children by id before constructing the object, and
 * getRoot returns the root.
 */
package com.mirelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirelia.R;

public final class FragmentDevOptionsBinding implements ViewBinding {
  /**
   * Layout root, cast from the view passed to bind; a root of another type throws
   * ClassCastException there.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDisableDevOptions;

  @NonNull
  public final Button btnLoadArticle;

  @NonNull
  public final Button btnLoadArticleWebview;

  @NonNull
  public final Button btnLoadGallery;

  @NonNull
  public final Button btnLoadRessort;

  @NonNull
  public final Button btnOpenTestHomepage;

  @NonNull
  public final AppCompatEditText etArticle;

  @NonNull
  public final AppCompatEditText etArticleWebview;

  @NonNull
  public final AppCompatEditText etGallery;

  @NonNull
  public final AppCompatEditText etRessort;

  @NonNull
  public final LinearLayout layoutArticleWebview;

  @NonNull
  public final SwitchCompat switchFollowAuthor;

  @NonNull
  public final SwitchCompat switchSmartAdDebug;

  @NonNull
  public final SwitchCompat switchWebviewCredentials;

  @NonNull
  public final TextView tvEpaperVersion;

  /**
   * Private so bind is the only way to build one; all fields are final, so the binding always
   * points at the one inflated tree.
   */
  private FragmentDevOptionsBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnDisableDevOptions, @NonNull Button btnLoadArticle,
      @NonNull Button btnLoadArticleWebview, @NonNull Button btnLoadGallery,
      @NonNull Button btnLoadRessort, @NonNull Button btnOpenTestHomepage,
      @NonNull AppCompatEditText etArticle, @NonNull AppCompatEditText etArticleWebview,
      @NonNull AppCompatEditText etGallery, @NonNull AppCompatEditText etRessort,
      @NonNull LinearLayout layoutArticleWebview, @NonNull SwitchCompat switchFollowAuthor,
      @NonNull SwitchCompat switchSmartAdDebug, @NonNull SwitchCompat switchWebviewCredentials,
      @NonNull TextView tvEpaperVersion) {
    this.rootView = rootView;
    this.btnDisableDevOptions = btnDisableDevOptions;
    this.btnLoadArticle = btnLoadArticle;
    this.btnLoadArticleWebview = btnLoadArticleWebview;
    this.btnLoadGallery = btnLoadGallery;
    this.btnLoadRessort = btnLoadRessort;
    this.btnOpenTestHomepage = btnOpenTestHomepage;
    this.etArticle = etArticle;
    this.etArticleWebview = etArticleWebview;
    this.etGallery = etGallery;
    this.etRessort = etRessort;
    this.layoutArticleWebview = layoutArticleWebview;
    this.switchFollowAuthor = switchFollowAuthor;
    this.switchSmartAdDebug = switchSmartAdDebug;
    this.switchWebviewCredentials = switchWebviewCredentials;
    this.tvEpaperVersion = tvEpaperVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDevOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root has no container layout params until it is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDevOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params; attaching is always false here and done by the addView
    // below, which throws NullPointerException if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.fragment_dev_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view throws with the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentDevOptionsBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error below.
    int id;
    // Unlike the other two layouts, no field is taken from the root by a cast; every view comes
    // from a child lookup. The lookups run in this fixed order, and the first null ends the block
    // with id still set to that view.
    missingId: {
      id = R.id.btnDisableDevOptions;
      Button btnDisableDevOptions = ViewBindings.findChildViewById(rootView, id);
      if (btnDisableDevOptions == null) {
        break missingId;
      }

      id = R.id.btnLoadArticle;
      Button btnLoadArticle = ViewBindings.findChildViewById(rootView, id);
      if (btnLoadArticle == null) {
        break missingId;
      }

      id = R.id.btnLoadArticleWebview;
      Button btnLoadArticleWebview = ViewBindings.findChildViewById(rootView, id);
      if (btnLoadArticleWebview == null) {
        break missingId;
      }

      id = R.id.btnLoadGallery;
      Button btnLoadGallery = ViewBindings.findChildViewById(rootView, id);
      if (btnLoadGallery == null) {
        break missingId;
      }

      id = R.id.btnLoadRessort;
      Button btnLoadRessort = ViewBindings.findChildViewById(rootView, id);
      if (btnLoadRessort == null) {
        break missingId;
      }

      id = R.id.btnOpenTestHomepage;
      Button btnOpenTestHomepage = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenTestHomepage == null) {
        break missingId;
      }

      id = R.id.etArticle;
      AppCompatEditText etArticle = ViewBindings.findChildViewById(rootView, id);
      if (etArticle == null) {
        break missingId;
      }

      id = R.id.etArticleWebview;
      AppCompatEditText etArticleWebview = ViewBindings.findChildViewById(rootView, id);
      if (etArticleWebview == null) {
        break missingId;
      }

      id = R.id.etGallery;
      AppCompatEditText etGallery = ViewBindings.findChildViewById(rootView, id);
      if (etGallery == null) {
        break missingId;
      }

      id = R.id.etRessort;
      AppCompatEditText etRessort = ViewBindings.findChildViewById(rootView, id);
      if (etRessort == null) {
        break missingId;
      }

      id = R.id.layoutArticleWebview;
      LinearLayout layoutArticleWebview = ViewBindings.findChildViewById(rootView, id);
      if (layoutArticleWebview == null) {
        break missingId;
      }

      id = R.id.switchFollowAuthor;
      SwitchCompat switchFollowAuthor = ViewBindings.findChildViewById(rootView, id);
      if (switchFollowAuthor == null) {
        break missingId;
      }

      id = R.id.switchSmartAdDebug;
      SwitchCompat switchSmartAdDebug = ViewBindings.findChildViewById(rootView, id);
      if (switchSmartAdDebug == null) {
        break missingId;
      }

      id = R.id.switchWebviewCredentials;
      SwitchCompat switchWebviewCredentials = ViewBindings.findChildViewById(rootView, id);
      if (switchWebviewCredentials == null) {
        break missingId;
      }

      id = R.id.tvEpaperVersion;
      TextView tvEpaperVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvEpaperVersion == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups returned views, so every field of the new binding is
      // non-null.
      return new FragmentDevOptionsBinding((LinearLayout) rootView, btnDisableDevOptions,
          btnLoadArticle, btnLoadArticleWebview, btnLoadGallery, btnLoadRessort,
          btnOpenTestHomepage, etArticle, etArticleWebview, etGallery, etRessort,
          layoutArticleWebview, switchFollowAuthor, switchSmartAdDebug, switchWebviewCredentials,
          tvEpaperVersion);
    }
    // For example, if only tvEpaperVersion is missing, the fourteen earlier lookups pass, the last
    // breaks with id = R.id.tvEpaperVersion, and the message ends in id/tvEpaperVersion.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
