/*
 * Binds the headlines_item_podcast layout, whose root is a ConstraintLayout. It holds playback
 * controls, share icons, a RecyclerView, time and title texts, and a WaveformSeekBar from the
 * com.masoudss.lib library. The inflate overloads inflate the layout detached, add it to parent on
 * request, and call bind. bind looks up fifteen required descendants in a fixed order and builds
 * the binding only if every one is present. Otherwise it throws NullPointerException with the
 * resource name of the first id that was not found. Because bind is the only caller of the private
 * constructor, every public field of a returned binding is non-null.
 */
package com.mirelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirelia.R;
import com.masoudss.lib.WaveformSeekBar;

/**
 * All fields are final and set once in the constructor. The binding keeps direct references, so
 * callers do not repeat findViewById for each view.
 */
public final class HeadlinesItemPodcastBinding implements ViewBinding {
  /**
   * The root is kept private and exposed only through getRoot, which narrows the ViewBinding
   * return type to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView bottomCard;

  @NonNull
  public final ImageButton btnPlayPodcast;

  @NonNull
  public final AppCompatImageView btnShare;

  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivForward;

  @NonNull
  public final ImageView ivPodcastIcon;

  @NonNull
  public final LinearLayout llShareIconHolder;

  @NonNull
  public final RecyclerView rvForPackage;

  @NonNull
  public final AppCompatTextView textViewSplitter;

  @NonNull
  public final AppCompatTextView tvDuration;

  @NonNull
  public final AppCompatTextView tvPosition;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  /**
   * This field's type comes from the com.masoudss.lib library. The view in the layout must be that
   * class, or an instance of it, for the cast in bind to succeed.
   */
  @NonNull
  public final WaveformSeekBar waveformSeekBar;

  /**
   * The constructor is private, so bindings are made only through bind and the inflate methods
   * that lead to it. Its parameters match the fields one to one.
   */
  private HeadlinesItemPodcastBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView bottomCard, @NonNull ImageButton btnPlayPodcast,
      @NonNull AppCompatImageView btnShare, @NonNull Guideline guideline3,
      @NonNull AppCompatImageView ivBack, @NonNull AppCompatImageView ivForward,
      @NonNull ImageView ivPodcastIcon, @NonNull LinearLayout llShareIconHolder,
      @NonNull RecyclerView rvForPackage, @NonNull AppCompatTextView textViewSplitter,
      @NonNull AppCompatTextView tvDuration, @NonNull AppCompatTextView tvPosition,
      @NonNull TextView tvTime, @NonNull TextView tvTitle, @NonNull WaveformSeekBar waveformSeekBar) {
    this.rootView = rootView;
    this.bottomCard = bottomCard;
    this.btnPlayPodcast = btnPlayPodcast;
    this.btnShare = btnShare;
    this.guideline3 = guideline3;
    this.ivBack = ivBack;
    this.ivForward = ivForward;
    this.ivPodcastIcon = ivPodcastIcon;
    this.llShareIconHolder = llShareIconHolder;
    this.rvForPackage = rvForPackage;
    this.textViewSplitter = textViewSplitter;
    this.tvDuration = tvDuration;
    this.tvPosition = tvPosition;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.waveformSeekBar = waveformSeekBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeadlinesItemPodcastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeadlinesItemPodcastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the inflated ConstraintLayout, not parent, while layout
    // params still come from parent. Attaching is done separately below, and it needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.headlines_item_podcast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeadlinesItemPodcastBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    // The lookups run top to bottom, and the first null breaks out with id holding the id that was
    // not found. The return at the end of this block is the only success path, so reaching the
    // code after the block always means a view was missing.
    missingId: {
      id = R.id.bottomCard;
      // findChildViewById returns a generic type. A view with this id but a different class throws
      // ClassCastException at the assignment, before any null check.
      CardView bottomCard = ViewBindings.findChildViewById(rootView, id);
      if (bottomCard == null) {
        break missingId;
      }

      id = R.id.btnPlayPodcast;
      ImageButton btnPlayPodcast = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayPodcast == null) {
        break missingId;
      }

      id = R.id.btnShare;
      AppCompatImageView btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.guideline3;
      Guideline guideline3 = ViewBindings.findChildViewById(rootView, id);
      if (guideline3 == null) {
        break missingId;
      }

      id = R.id.ivBack;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivForward;
      AppCompatImageView ivForward = ViewBindings.findChildViewById(rootView, id);
      if (ivForward == null) {
        break missingId;
      }

      id = R.id.ivPodcastIcon;
      ImageView ivPodcastIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPodcastIcon == null) {
        break missingId;
      }

      id = R.id.llShareIconHolder;
      LinearLayout llShareIconHolder = ViewBindings.findChildViewById(rootView, id);
      if (llShareIconHolder == null) {
        break missingId;
      }

      id = R.id.rvForPackage;
      RecyclerView rvForPackage = ViewBindings.findChildViewById(rootView, id);
      if (rvForPackage == null) {
        break missingId;
      }

      id = R.id.textViewSplitter;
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

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.waveformSeekBar;
      // The last lookup is reached only after the fourteen before it all return non-null.
      WaveformSeekBar waveformSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (waveformSeekBar == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root, so any other root type throws ClassCastException
      // here even when all fifteen children were found.
      return new HeadlinesItemPodcastBinding((ConstraintLayout) rootView, bottomCard,
          btnPlayPodcast, btnShare, guideline3, ivBack, ivForward, ivPodcastIcon,
          llShareIconHolder, rvForPackage, textViewSplitter, tvDuration, tvPosition, tvTime,
          tvTitle, waveformSeekBar);
    }
    // For example, if ivForward is missing, the loop stops at its lookup with id equal to
    // R.id.ivForward. The message then names its full resource name, and the eight lookups after
    // it never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
