/*
 * Gives typed access to the views of the adapter_details_fragment layout: a ZigzagView container
 * and nine text views under a LinearLayout root. Both inflate overloads build the tree from that
 * layout and pass its root to bind. bind looks up each child by id in a fixed order and constructs
 * the object only if every one is found. Otherwise it throws a NullPointerException naming the
 * first missing id.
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

import ir.beigirad.zigzagview.ZigzagView;

public final class AdapterDetailsFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as ZigzagView from the zigzagview library although its id is cardview; a view of another
   * type under that id fails with ClassCastException, not with the missing-id error.
   */
  @NonNull
  public final ZigzagView cardview;

  @NonNull
  public final TextView tvBenefitname;

  @NonNull
  public final TextView tvCovered;

  @NonNull
  public final TextView tvExcess;

  @NonNull
  public final TextView tvIncured;

  @NonNull
  public final TextView tvJumlah;

  @NonNull
  public final TextView tvNo;

  @NonNull
  public final TextView tvPaid;

  @NonNull
  public final TextView tvReason;

  @NonNull
  public final TextView tvRemarks;

  private AdapterDetailsFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ZigzagView cardview, @NonNull TextView tvBenefitname, @NonNull TextView tvCovered,
      @NonNull TextView tvExcess, @NonNull TextView tvIncured, @NonNull TextView tvJumlah,
      @NonNull TextView tvNo, @NonNull TextView tvPaid, @NonNull TextView tvReason,
      @NonNull TextView tvRemarks) {
    this.rootView = rootView;
    this.cardview = cardview;
    this.tvBenefitname = tvBenefitname;
    this.tvCovered = tvCovered;
    this.tvExcess = tvExcess;
    this.tvIncured = tvIncured;
    this.tvJumlah = tvJumlah;
    this.tvNo = tvNo;
    this.tvPaid = tvPaid;
    this.tvReason = tvReason;
    this.tvRemarks = tvRemarks;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters, and attachment happens separately through
    // addView, so bind always gets the inflated root itself. A null parent with attachToParent
    // true throws at addView.
    View root = inflater.inflate(R.layout.adapter_details_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterDetailsFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before its lookup, so a failed lookup breaks out with id still holding
    // that step's id for the report below.
    missingId: {
      id = R.id.cardview;
      ZigzagView cardview = ViewBindings.findChildViewById(rootView, id);
      if (cardview == null) {
        break missingId;
      }

      // Ids with underscores, like tv_Benefitname here and tv_No below, become fields without
      // them: tvBenefitname and tvNo.
      id = R.id.tv_Benefitname;
      TextView tvBenefitname = ViewBindings.findChildViewById(rootView, id);
      if (tvBenefitname == null) {
        break missingId;
      }

      id = R.id.tvCovered;
      TextView tvCovered = ViewBindings.findChildViewById(rootView, id);
      if (tvCovered == null) {
        break missingId;
      }

      id = R.id.tvExcess;
      TextView tvExcess = ViewBindings.findChildViewById(rootView, id);
      if (tvExcess == null) {
        break missingId;
      }

      id = R.id.tvIncured;
      TextView tvIncured = ViewBindings.findChildViewById(rootView, id);
      if (tvIncured == null) {
        break missingId;
      }

      id = R.id.tvJumlah;
      TextView tvJumlah = ViewBindings.findChildViewById(rootView, id);
      if (tvJumlah == null) {
        break missingId;
      }

      id = R.id.tv_No;
      TextView tvNo = ViewBindings.findChildViewById(rootView, id);
      if (tvNo == null) {
        break missingId;
      }

      id = R.id.tvPaid;
      TextView tvPaid = ViewBindings.findChildViewById(rootView, id);
      if (tvPaid == null) {
        break missingId;
      }

      id = R.id.tvReason;
      TextView tvReason = ViewBindings.findChildViewById(rootView, id);
      if (tvReason == null) {
        break missingId;
      }

      id = R.id.tvRemarks;
      TextView tvRemarks = ViewBindings.findChildViewById(rootView, id);
      if (tvRemarks == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed; casting the root throws ClassCastException if
      // bind was given something other than a LinearLayout.
      return new AdapterDetailsFragmentBinding((LinearLayout) rootView, cardview, tvBenefitname,
          tvCovered, tvExcess, tvIncured, tvJumlah, tvNo, tvPaid, tvReason, tvRemarks);
    }
    // Example: with tvReason absent, id is R.id.tvReason when the block exits, so the message ends
    // with the resource name id/tvReason.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
