/*
 * Binds the item_claim_summary_info layout to a ConstraintLayout root and three TextViews. The
 * inflate overloads create the view tree and hand its root to bind. bind looks up each child by id
 * and builds the binding only when all three are found; otherwise it throws, naming the first id
 * it could not find.
 */
package com.alvilin.eBenefit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvilin.eBenefit.R;

public final class ItemClaimSummaryInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvInPatient;

  @NonNull
  public final TextView tvNameBenefit;

  @NonNull
  public final TextView tvOutPatient;

  private ItemClaimSummaryInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvInPatient, @NonNull TextView tvNameBenefit,
      @NonNull TextView tvOutPatient) {
    this.rootView = rootView;
    this.tvInPatient = tvInPatient;
    this.tvNameBenefit = tvNameBenefit;
    this.tvOutPatient = tvOutPatient;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemClaimSummaryInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemClaimSummaryInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root; the attach below runs only
    // when requested and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_claim_summary_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemClaimSummaryInfoBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block to the throw with id still set to that view's id; a
    // missing tvNameBenefit, for example, gives a message naming tvNameBenefit, and tvOutPatient
    // is never searched.
    missingId: {
      id = R.id.tvInPatient;
      TextView tvInPatient = ViewBindings.findChildViewById(rootView, id);
      if (tvInPatient == null) {
        break missingId;
      }

      id = R.id.tvNameBenefit;
      TextView tvNameBenefit = ViewBindings.findChildViewById(rootView, id);
      if (tvNameBenefit == null) {
        break missingId;
      }

      id = R.id.tvOutPatient;
      TextView tvOutPatient = ViewBindings.findChildViewById(rootView, id);
      if (tvOutPatient == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ItemClaimSummaryInfoBinding((ConstraintLayout) rootView, tvInPatient,
          tvNameBenefit, tvOutPatient);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
