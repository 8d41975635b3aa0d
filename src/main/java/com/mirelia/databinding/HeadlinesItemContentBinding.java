/*
 * Binds the headlines_item_content layout, a LinearLayout root with twenty required children. Most
 * of these are views; kicker is a nested KickerBinding built from the view found under
 * R.id.kicker. inflate reads the layout resource and passes its root to bind. bind looks up the
 * twenty IDs one after another in field order, then passes them to the private constructor. The
 * first ID that is not found stops the sequence, and its resource name is put in a
 * NullPointerException, so no partial binding is ever returned.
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
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirelia.R;

public final class HeadlinesItemContentBinding implements ViewBinding {
  /**
   * The LinearLayout at the top of the layout, returned by getRoot; bind casts it rather than
   * looking it up.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnBookmark;

  @NonNull
  public final ImageButton btnShare;

  @NonNull
  public final ConstraintLayout cardContent;

  @NonNull
  public final ConstraintLayout clAuthor;

  /**
   * Declared as plain View, so only View methods are available without a cast; this applies to
   * filler as well.
   */
  @NonNull
  public final View endPadding;

  @NonNull
  public final View filler;

  /**
   * A ConstraintLayout helper, found by ID under the root like the other children.
   */
  @NonNull
  public final Flow flow;

  @NonNull
  public final ImageView ivAuthorImage;

  @NonNull
  public final AppCompatImageView ivLiveIcon;

  /**
   * Holds a nested binding rather than a view, built by KickerBinding.bind from the view with ID
   * kicker.
   */
  @NonNull
  public final KickerBinding kicker;

  @NonNull
  public final LinearLayout llSublinksContainer;

  @NonNull
  public final RecyclerView recyclerViewForPackage;

  @NonNull
  public final TextView textViewTime;

  @NonNull
  public final TextView tvAuthor;

  @NonNull
  public final TextView tvComments;

  /**
   * Declared as ImageView, matching the type bind assigns to the view under R.id.tvCommentsIcon.
   */
  @NonNull
  public final ImageView tvCommentsIcon;

  @NonNull
  public final TextView tvCooperation;

  @NonNull
  public final TextView tvLead;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final LinearLayout upperLayout;

  /**
   * Private, so within this class instances come only from bind. Several parameters share a type,
   * such as the TextViews and ImageViews, so the argument order in bind must match this list
   * exactly.
   */
  private HeadlinesItemContentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnBookmark, @NonNull ImageButton btnShare,
      @NonNull ConstraintLayout cardContent, @NonNull ConstraintLayout clAuthor,
      @NonNull View endPadding, @NonNull View filler, @NonNull Flow flow,
      @NonNull ImageView ivAuthorImage, @NonNull AppCompatImageView ivLiveIcon,
      @NonNull KickerBinding kicker, @NonNull LinearLayout llSublinksContainer,
      @NonNull RecyclerView recyclerViewForPackage, @NonNull TextView textViewTime,
      @NonNull TextView tvAuthor, @NonNull TextView tvComments, @NonNull ImageView tvCommentsIcon,
      @NonNull TextView tvCooperation, @NonNull TextView tvLead, @NonNull TextView tvTitle,
      @NonNull LinearLayout upperLayout) {
    this.rootView = rootView;
    this.btnBookmark = btnBookmark;
    this.btnShare = btnShare;
    this.cardContent = cardContent;
    this.clAuthor = clAuthor;
    this.endPadding = endPadding;
    this.filler = filler;
    this.flow = flow;
    this.ivAuthorImage = ivAuthorImage;
    this.ivLiveIcon = ivLiveIcon;
    this.kicker = kicker;
    this.llSublinksContainer = llSublinksContainer;
    this.recyclerViewForPackage = recyclerViewForPackage;
    this.textViewTime = textViewTime;
    this.tvAuthor = tvAuthor;
    this.tvComments = tvComments;
    this.tvCommentsIcon = tvCommentsIcon;
    this.tvCooperation = tvCooperation;
    this.tvLead = tvLead;
    this.tvTitle = tvTitle;
    this.upperLayout = upperLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeadlinesItemContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeadlinesItemContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lets the inflater build the root's layout params, and attaching is a separate step
    // below. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.headlines_item_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeadlinesItemContentBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each of the twenty lookups, so a break leaves the missing view's ID
    // for the throw. For example, if tvLead is absent, sixteen lookups succeed and the message
    // names R.id.tvLead.
    missingId: {
      id = R.id.btnBookmark;
      ImageButton btnBookmark = ViewBindings.findChildViewById(rootView, id);
      if (btnBookmark == null) {
        break missingId;
      }

      id = R.id.btnShare;
      ImageButton btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      // The ID is card_content, so a missing view is reported under that name, not cardContent.
      id = R.id.card_content;
      ConstraintLayout cardContent = ViewBindings.findChildViewById(rootView, id);
      if (cardContent == null) {
        break missingId;
      }

      id = R.id.clAuthor;
      ConstraintLayout clAuthor = ViewBindings.findChildViewById(rootView, id);
      if (clAuthor == null) {
        break missingId;
      }

      id = R.id.endPadding;
      View endPadding = ViewBindings.findChildViewById(rootView, id);
      if (endPadding == null) {
        break missingId;
      }

      id = R.id.filler;
      View filler = ViewBindings.findChildViewById(rootView, id);
      if (filler == null) {
        break missingId;
      }

      id = R.id.flow;
      // Each result is assigned to a typed local. A view of an incompatible type under this ID
      // would throw ClassCastException at the assignment instead of breaking out.
      Flow flow = ViewBindings.findChildViewById(rootView, id);
      if (flow == null) {
        break missingId;
      }

      id = R.id.ivAuthorImage;
      ImageView ivAuthorImage = ViewBindings.findChildViewById(rootView, id);
      if (ivAuthorImage == null) {
        break missingId;
      }

      id = R.id.ivLiveIcon;
      AppCompatImageView ivLiveIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivLiveIcon == null) {
        break missingId;
      }

      id = R.id.kicker;
      // kicker is fetched as a plain View and handed to KickerBinding.bind only after its null
      // check. That nested bind runs before the lookups from llSublinksContainer onward.
      View kicker = ViewBindings.findChildViewById(rootView, id);
      if (kicker == null) {
        break missingId;
      }
      KickerBinding binding_kicker = KickerBinding.bind(kicker);

      id = R.id.llSublinksContainer;
      LinearLayout llSublinksContainer = ViewBindings.findChildViewById(rootView, id);
      if (llSublinksContainer == null) {
        break missingId;
      }

      id = R.id.recyclerViewForPackage;
      RecyclerView recyclerViewForPackage = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewForPackage == null) {
        break missingId;
      }

      id = R.id.textViewTime;
      TextView textViewTime = ViewBindings.findChildViewById(rootView, id);
      if (textViewTime == null) {
        break missingId;
      }

      id = R.id.tvAuthor;
      TextView tvAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthor == null) {
        break missingId;
      }

      id = R.id.tvComments;
      TextView tvComments = ViewBindings.findChildViewById(rootView, id);
      if (tvComments == null) {
        break missingId;
      }

      id = R.id.tvCommentsIcon;
      ImageView tvCommentsIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentsIcon == null) {
        break missingId;
      }

      id = R.id.tvCooperation;
      TextView tvCooperation = ViewBindings.findChildViewById(rootView, id);
      if (tvCooperation == null) {
        break missingId;
      }

      id = R.id.tvLead;
      TextView tvLead = ViewBindings.findChildViewById(rootView, id);
      if (tvLead == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.upperLayout;
      LinearLayout upperLayout = ViewBindings.findChildViewById(rootView, id);
      if (upperLayout == null) {
        break missingId;
      }

      // The root cast runs last and throws ClassCastException if the root is not a LinearLayout.
      // The arguments follow the constructor's parameter order one for one.
      return new HeadlinesItemContentBinding((LinearLayout) rootView, btnBookmark, btnShare,
          cardContent, clAuthor, endPadding, filler, flow, ivAuthorImage, ivLiveIcon,
          binding_kicker, llSublinksContainer, recyclerViewForPackage, textViewTime, tvAuthor,
          tvComments, tvCommentsIcon, tvCooperation, tvLead, tvTitle, upperLayout);
    }
    // getResourceName converts the stored ID into a package:type/entry name, which becomes the end
    // of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
