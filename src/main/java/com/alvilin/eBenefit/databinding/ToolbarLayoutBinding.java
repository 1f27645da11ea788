/*
 * Binds the toolbar_layout layout: a LinearLayout root with a required TextView carrying the
 * action bar id. bind searches for that TextView, returns a binding holding it and the root, and
 * otherwise breaks out of the labeled block to throw a NullPointerException naming the id.
 */
package com.alvilin.eBenefit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvilin.eBenefit.R;

public final class ToolbarLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView actionbarTextview;

  private ToolbarLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView actionbarTextview) {
    this.rootView = rootView;
    this.actionbarTextview = actionbarTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.toolbar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the exception that names its id.
    int id;
    // The label lets each failed lookup jump to one shared error path, with id holding whichever
    // id was being looked up.
    missingId: {
      id = R.id.actionbar_textview;
      TextView actionbarTextview = ViewBindings.findChildViewById(rootView, id);
      if (actionbarTextview == null) {
        break missingId;
      }

      // Here the root cast comes only after the child was found, so a missing child is reported
      // before a wrong root type would be.
      return new ToolbarLayoutBinding((LinearLayout) rootView, actionbarTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
