/*
 * Holds the three required views of the adapter_handbook layout (a card, an inner LinearLayout and
 * a text view) under a LinearLayout root. Inflation hands the layout's root to bind, which looks
 * up each child by id. If any child is absent, bind throws a NullPointerException naming the first
 * one it cannot find.
 */
package com.alvilin.eBenefit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvilin.eBenefit.R;

public final class AdapterHandbookBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardview;

  @NonNull
  public final LinearLayout lParent;

  @NonNull
  public final TextView tvName;

  private AdapterHandbookBinding(@NonNull LinearLayout rootView, @NonNull CardView cardview,
      @NonNull LinearLayout lParent, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.cardview = cardview;
    this.lParent = lParent;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterHandbookBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no container layout parameters and stays detached until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterHandbookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_handbook, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterHandbookBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so that, after a break, it names the missing child.
    missingId: {
      id = R.id.cardview;
      CardView cardview = ViewBindings.findChildViewById(rootView, id);
      if (cardview == null) {
        break missingId;
      }

      id = R.id.lParent;
      LinearLayout lParent = ViewBindings.findChildViewById(rootView, id);
      if (lParent == null) {
        break missingId;
      }

      // The field tvName comes from the id tv_Name.
      id = R.id.tv_Name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new AdapterHandbookBinding((LinearLayout) rootView, cardview, lParent, tvName);
    }
    // For example, a missing lParent leaves id at R.id.lParent, which getResourceName turns into a
    // name ending in id/lParent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
