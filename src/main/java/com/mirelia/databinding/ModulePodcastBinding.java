/*
 * Binds the module_podcast player layout, exposing a play ImageButton, back and forward
 * ImageViews, a share icon holder, four AppCompatTextViews and a WaveformSeekBar. The inflate
 * overloads create the ConstraintLayout tree from the resource and delegate to bind. bind resolves
 * nine children in declaration order and either returns a binding with all of them filled or
 * throws. The binding only stores references; no listeners, text or state are set on any view
 * here.
 */
package com.mirelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirelia.R;
import com.masoudss.lib.WaveformSeekBar;

public final class ModulePodcastBinding implements ViewBinding {
  /**
   * The ConstraintLayout root is private and exposed only through getRoot. It is the view to add
   * to a container when inflating without attaching.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnPlayPodcast;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivForward;

  @NonNull
  public final LinearLayout llShareIconHolder;

  @NonNull
  public final AppCompatTextView textViewSplitter;

  @NonNull
  public final AppCompatTextView tvDuration;

  @NonNull
  public final AppCompatTextView tvPosition;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * The field is typed as WaveformSeekBar, so its own methods are usable without a cast.
   */
  @NonNull
  public final WaveformSeekBar waveformSeekBar;

  private ModulePodcastBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnPlayPodcast, @NonNull ImageView ivBack, @NonNull ImageView ivForward,
      @NonNull LinearLayout llShareIconHolder, @NonNull AppCompatTextView textViewSplitter,
      @NonNull AppCompatTextView tvDuration, @NonNull AppCompatTextView tvPosition,
      @NonNull AppCompatTextView tvTitle, @NonNull WaveformSeekBar waveformSeekBar) {
    this.rootView = rootView;
    this.btnPlayPodcast = btnPlayPodcast;
    this.ivBack = ivBack;
    this.ivForward = ivForward;
    this.llShareIconHolder = llShareIconHolder;
    this.textViewSplitter = textViewSplitter;
    this.tvDuration = tvDuration;
    this.tvPosition = tvPosition;
    this.tvTitle = tvTitle;
    this.waveformSeekBar = waveformSeekBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModulePodcastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModulePodcastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets a non-null parent supply layout params, while the
    // attach happens in the next step. attachToParent true therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.module_podcast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModulePodcastBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Nine lookups share id. If tvPosition is missing, the first six succeed, id stops at
    // R.id.tvPosition, and tvTitle and waveformSeekBar are never searched.
    missingId: {
      id = R.id.btnPlayPodcast;
      ImageButton btnPlayPodcast = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayPodcast == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivForward;
      ImageView ivForward = ViewBindings.findChildViewById(rootView, id);
      if (ivForward == null) {
        break missingId;
      }

      id = R.id.llShareIconHolder;
      LinearLayout llShareIconHolder = ViewBindings.findChildViewById(rootView, id);
      if (llShareIconHolder == null) {
        break missingId;
      }

      id = R.id.textViewSplitter;
      // The target type comes from the declared variable, so a view with this ID that is not an
      // AppCompatTextView throws ClassCastException instead of giving null.
      AppCompatTextView textViewSplitter = ViewBindings.findChildViewById(rootView, id);
      if (textViewSplitter == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      AppCompatTextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tvPosition;
      AppCompatTextView tvPosition = ViewBindings.findChildViewById(rootView, id);
      if (tvPosition == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.waveformSeekBar;
      // The WaveformSeekBar lookup comes last, so it is reached only after the eight earlier
      // children were all found.
      WaveformSeekBar waveformSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (waveformSeekBar == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new ModulePodcastBinding((ConstraintLayout) rootView, btnPlayPodcast, ivBack, ivForward,
          llShareIconHolder, textViewSplitter, tvDuration, tvPosition, tvTitle, waveformSeekBar);
    }
    // getResourceName converts the failing id into its resource name, so the exception says which
    // of the nine views is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
