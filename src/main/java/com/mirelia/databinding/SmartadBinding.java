/*
 * Binds an ad slot layout: a FrameLayout root holding a SASBannerView banner, an info text view
 * and a LinearLayout container. bind looks up the three in order and throws a NullPointerException
 * naming the first one not found. The inflate overloads inflate the layout and call bind. The
 * binding only keeps references to these views; loading ads is left to callers through adView.
 */
package com.mirelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirelia.R;
import com.smartadserver.android.library.ui.SASBannerView;

public final class SmartadBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SASBannerView adView;

  @NonNull
  public final TextView smartAdInfo;

  @NonNull
  public final LinearLayout smartadContainer;

  private SmartadBinding(@NonNull FrameLayout rootView, @NonNull SASBannerView adView,
      @NonNull TextView smartAdInfo, @NonNull LinearLayout smartadContainer) {
    this.rootView = rootView;
    this.adView = adView;
    this.smartAdInfo = smartAdInfo;
    this.smartadContainer = smartadContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SmartadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SmartadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Unattached inflation makes the returned view the ad slot root, not parent. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.smartad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmartadBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search over adView, smartAdInfo and smartad_container, so after a
    // break it names the first view not found.
    missingId: {
      id = R.id.adView;
      SASBannerView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.smartAdInfo;
      TextView smartAdInfo = ViewBindings.findChildViewById(rootView, id);
      if (smartAdInfo == null) {
        break missingId;
      }

      id = R.id.smartad_container;
      LinearLayout smartadContainer = ViewBindings.findChildViewById(rootView, id);
      if (smartadContainer == null) {
        break missingId;
      }

      // The root cast comes last, so missing children are reported before a root that is not a
      // FrameLayout would fail.
      return new SmartadBinding((FrameLayout) rootView, adView, smartAdInfo, smartadContainer);
    }
    // Resolves the stored id, for example smartad_container when the container is absent, into the
    // message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
