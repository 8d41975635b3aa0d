/*
 * Binds a quote block, a RelativeLayout with title, content and attribution text views, to typed
 * fields. inflate() builds the tree and bind() resolves the three text views in the order
 * attribution, content, title. A missing id stops the lookup and is reported by name in a
 * NullPointerException, so a returned binding never holds a null view.
 */
package com.mirelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirelia.R;

public final class ModuleQuoteBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView quoteAttrib;

  @NonNull
  public final TextView quoteContent;

  @NonNull
  public final TextView quoteTitle;

  private ModuleQuoteBinding(@NonNull RelativeLayout rootView, @NonNull TextView quoteAttrib,
      @NonNull TextView quoteContent, @NonNull TextView quoteTitle) {
    this.rootView = rootView;
    this.quoteAttrib = quoteAttrib;
    this.quoteContent = quoteContent;
    this.quoteTitle = quoteTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModuleQuoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleQuoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Because attachToRoot is false, the returned
    // view is the quote's own root, which bind() needs for its lookups.
    View root = inflater.inflate(R.layout.module_quote, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleQuoteBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the resource id that was not found.
    int id;
    // id is overwritten before every lookup, so when a lookup fails and the code breaks out, id
    // still names that failed view.
    missingId: {
      id = R.id.quote_attrib;
      TextView quoteAttrib = ViewBindings.findChildViewById(rootView, id);
      if (quoteAttrib == null) {
        break missingId;
      }

      id = R.id.quote_content;
      TextView quoteContent = ViewBindings.findChildViewById(rootView, id);
      if (quoteContent == null) {
        break missingId;
      }

      id = R.id.quote_title;
      TextView quoteTitle = ViewBindings.findChildViewById(rootView, id);
      if (quoteTitle == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other type fails here with ClassCastException
      // rather than the missing-view message.
      return new ModuleQuoteBinding((RelativeLayout) rootView, quoteAttrib, quoteContent,
          quoteTitle);
    }
    // For example, if quote_attrib and quote_content exist but quote_title does not, the message
    // ends with the resource name of quote_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
