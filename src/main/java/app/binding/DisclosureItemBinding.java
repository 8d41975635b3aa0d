/*
 * Holds typed references to the views of one disclosure row, so callers read fields instead of
 * searching by id. inflate creates the row from R.layout.lr_privacy_manager_item_disclosure and
 * hands it to bind. bind resolves each required child, binds the included title through
 * ExpandTitleBinding, and builds the immutable holder. If any required view cannot be found,
 * binding stops with a NullPointerException that names that id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selmemex.mobilesdk.R;

/**
 * Binds one disclosure row; the field names differ from the XML ids, for example rvPurposesGroup is
 * bound to rvPurposesGroup.
 */
public final class DisclosureItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, because bind casts the root itself rather than looking up a child.
   */
  @NonNull
  public final ConstraintLayout clDisclosureItem;

  @NonNull
  public final ExpandTitleBinding disclosureExpandableTitle;

  @NonNull
  public final RecyclerView rvPurposesGroup;

  @NonNull
  public final TextView tvHost;

  @NonNull
  public final TextView tvIdentifier;

  @NonNull
  public final TextView tvMaxStorageDuration;

  @NonNull
  public final TextView tvRefreshCookie;

  @NonNull
  public final TextView tvStorageType;

  private DisclosureItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clDisclosureItem,
      @NonNull ExpandTitleBinding disclosureExpandableTitle, @NonNull RecyclerView rvPurposesGroup,
      @NonNull TextView tvHost, @NonNull TextView tvIdentifier,
      @NonNull TextView tvMaxStorageDuration, @NonNull TextView tvRefreshCookie,
      @NonNull TextView tvStorageType) {
    this.rootView = rootView;
    this.clDisclosureItem = clDisclosureItem;
    this.disclosureExpandableTitle = disclosureExpandableTitle;
    this.rvPurposesGroup = rvPurposesGroup;
    this.tvHost = tvHost;
    this.tvIdentifier = tvIdentifier;
    this.tvMaxStorageDuration = tvMaxStorageDuration;
    this.tvRefreshCookie = tvRefreshCookie;
    this.tvStorageType = tvStorageType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DisclosureItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false lets the inflater build layout params from
    // parent without adding the view. The view is added below only when attachToParent is true,
    // and in that case parent must be non-null.
    View root = inflater.inflate(R.layout.lr_privacy_manager_item_disclosure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DisclosureItemBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives one exit for every missing view. Each failed lookup breaks out with
    // id still holding the id just tried, which skips the return and reaches the throw.
    missingId: {
      // The cast comes before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException even when every child exists.
      ConstraintLayout clDisclosureItem = (ConstraintLayout) rootView;

      id = R.id.disclosureExpandableTitle;
      View disclosureExpandableTitle = ViewBindings.findChildViewById(rootView, id);
      if (disclosureExpandableTitle == null) {
        break missingId;
      }
      // The expandable title is an included clDisclosureItem, bound with its own binding class, which can
      // throw on its own children.
      ExpandTitleBinding binding_disclosureExpandableTitle = ExpandTitleBinding.bind(disclosureExpandableTitle);

      // Lookups run in alphabetical id order. If both tvHost and tvStorageType are missing, only
      // tvHost is reported, because the first break ends the search.
      id = R.id.rvPurposesGroup;
      RecyclerView rvPurposesGroup = ViewBindings.findChildViewById(rootView, id);
      if (rvPurposesGroup == null) {
        break missingId;
      }

      id = R.id.tvHost;
      TextView tvHost = ViewBindings.findChildViewById(rootView, id);
      if (tvHost == null) {
        break missingId;
      }

      id = R.id.tvIdentifier;
      TextView tvIdentifier = ViewBindings.findChildViewById(rootView, id);
      if (tvIdentifier == null) {
        break missingId;
      }

      id = R.id.tvMaxStorageDuration;
      TextView tvMaxStorageDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxStorageDuration == null) {
        break missingId;
      }

      id = R.id.tvRefreshCookie;
      TextView tvRefreshCookie = ViewBindings.findChildViewById(rootView, id);
      if (tvRefreshCookie == null) {
        break missingId;
      }

      id = R.id.tvStorageType;
      TextView tvStorageType = ViewBindings.findChildViewById(rootView, id);
      if (tvStorageType == null) {
        break missingId;
      }

      return new DisclosureItemBinding((ConstraintLayout) rootView, clDisclosureItem,
          binding_disclosureExpandableTitle, rvPurposesGroup, tvHost, tvIdentifier, tvMaxStorageDuration,
          tvRefreshCookie, tvStorageType);
    }
    // getResourceName gives the full package:type/entry name, so a missing tvHost yields a message
    // ending in id/tvHost.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
