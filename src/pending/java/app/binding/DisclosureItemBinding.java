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
 * Binds one disclosure row; the field names differ from the XML ids, for example purposesRv is
 * bound to rvPurposesGroup.
 */
public final class DisclosureItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final ExpandTitleBinding disclosureExpandableTitle;

  @NonNull
  public final RecyclerView purposesRv;

  @NonNull
  public final TextView hostTv;

  @NonNull
  public final TextView identifierTv;

  @NonNull
  public final TextView storageDurationTv;

  @NonNull
  public final TextView refreshCookieTv;

  @NonNull
  public final TextView storageTypeTv;

  private DisclosureItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layout,
      @NonNull ExpandTitleBinding disclosureExpandableTitle, @NonNull RecyclerView purposesRv,
      @NonNull TextView hostTv, @NonNull TextView identifierTv,
      @NonNull TextView storageDurationTv, @NonNull TextView refreshCookieTv,
      @NonNull TextView storageTypeTv) {
    this.rootView = rootView;
    this.layout = layout;
    this.disclosureExpandableTitle = disclosureExpandableTitle;
    this.purposesRv = purposesRv;
    this.hostTv = hostTv;
    this.identifierTv = identifierTv;
    this.storageDurationTv = storageDurationTv;
    this.refreshCookieTv = refreshCookieTv;
    this.storageTypeTv = storageTypeTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DisclosureItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the row root is handed to bind() rather than to the parent.
    View root = inflater.inflate(R.layout.lr_privacy_manager_item_disclosure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DisclosureItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a non-ConstraintLayout root throws ClassCastException
      // rather than reporting a missing id.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.disclosureExpandableTitle;
      View disclosureExpandableTitle = ViewBindings.findChildViewById(rootView, id);
      if (disclosureExpandableTitle == null) {
        break missingId;
      }
      // The expandable title is an included layout, bound with its own binding class, which can
      // throw on its own children.
      ExpandTitleBinding binding_disclosureExpandableTitle = ExpandTitleBinding.bind(disclosureExpandableTitle);

      // The XML id and the field name differ, so renaming either side has to keep this mapping in
      // step.
      id = R.id.rvPurposesGroup;
      RecyclerView purposesRv = ViewBindings.findChildViewById(rootView, id);
      if (purposesRv == null) {
        break missingId;
      }

      id = R.id.tvHost;
      TextView hostTv = ViewBindings.findChildViewById(rootView, id);
      if (hostTv == null) {
        break missingId;
      }

      id = R.id.tvIdentifier;
      TextView identifierTv = ViewBindings.findChildViewById(rootView, id);
      if (identifierTv == null) {
        break missingId;
      }

      id = R.id.tvMaxStorageDuration;
      TextView storageDurationTv = ViewBindings.findChildViewById(rootView, id);
      if (storageDurationTv == null) {
        break missingId;
      }

      id = R.id.tvRefreshCookie;
      TextView refreshCookieTv = ViewBindings.findChildViewById(rootView, id);
      if (refreshCookieTv == null) {
        break missingId;
      }

      id = R.id.tvStorageType;
      TextView storageTypeTv = ViewBindings.findChildViewById(rootView, id);
      if (storageTypeTv == null) {
        break missingId;
      }

      return new DisclosureItemBinding((ConstraintLayout) rootView, layout,
          binding_disclosureExpandableTitle, purposesRv, hostTv, identifierTv, storageDurationTv,
          refreshCookieTv, storageTypeTv);
    }
    // id still holds the last id tried, which is the id of the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
