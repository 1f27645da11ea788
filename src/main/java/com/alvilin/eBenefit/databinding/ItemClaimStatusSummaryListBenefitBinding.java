/*
 * Binds the item_claim_status_summary_list_benefit layout, a LinearLayout root with four
 * TextViews. Both inflate overloads pass the new view to bind. bind finds tvIncured,
 * tvNameBenefit, tvPaid and tvTanggalPolis in that order and returns a binding only if none is
 * missing.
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

public final class ItemClaimStatusSummaryListBenefitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvIncured;

  @NonNull
  public final TextView tvNameBenefit;

  @NonNull
  public final TextView tvPaid;

  @NonNull
  public final TextView tvTanggalPolis;

  /**
   * Reached only from bind, after every argument has been checked against null.
   */
  private ItemClaimStatusSummaryListBenefitBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvIncured, @NonNull TextView tvNameBenefit, @NonNull TextView tvPaid,
      @NonNull TextView tvTanggalPolis) {
    this.rootView = rootView;
    this.tvIncured = tvIncured;
    this.tvNameBenefit = tvNameBenefit;
    this.tvPaid = tvPaid;
    this.tvTanggalPolis = tvTanggalPolis;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemClaimStatusSummaryListBenefitBinding inflate(@NonNull LayoutInflater inflater) {
    // A row inflated this way has no parent layout params; a parent can be given through the
    // three-argument overload.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemClaimStatusSummaryListBenefitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view. parent, if given, supplies layout params, and addView
    // attaches only on request, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_claim_status_summary_list_benefit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemClaimStatusSummaryListBenefitBinding bind(@NonNull View rootView) {
    // Looks up each child view; the first missing one is reported by its resource name.
    int id;
    // id is written before each search so that, after a break, it identifies the view that was not
    // found.
    missingId: {
      id = R.id.tvIncured;
      TextView tvIncured = ViewBindings.findChildViewById(rootView, id);
      if (tvIncured == null) {
        break missingId;
      }

      id = R.id.tvNameBenefit;
      TextView tvNameBenefit = ViewBindings.findChildViewById(rootView, id);
      if (tvNameBenefit == null) {
        break missingId;
      }

      id = R.id.tvPaid;
      TextView tvPaid = ViewBindings.findChildViewById(rootView, id);
      if (tvPaid == null) {
        break missingId;
      }

      id = R.id.tvTanggalPolis;
      TextView tvTanggalPolis = ViewBindings.findChildViewById(rootView, id);
      if (tvTanggalPolis == null) {
        break missingId;
      }

      // Reached only if all four lookups succeeded; the LinearLayout cast fails with
      // ClassCastException for any other root type.
      return new ItemClaimStatusSummaryListBenefitBinding((LinearLayout) rootView, tvIncured,
          tvNameBenefit, tvPaid, tvTanggalPolis);
    }
    // For a layout lacking tvPaid, the text reads "Missing required view with ID: " followed by a
    // name of the form package:id/tvPaid.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
