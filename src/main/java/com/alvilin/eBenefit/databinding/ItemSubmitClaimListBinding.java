/*
 * Gives typed access to the eight views of the item_submit_claim_list layout: a parent card, a
 * description container and six text views. inflate builds the tree and calls bind, which resolves
 * each view by ID and constructs the binding only if none is absent. This keeps every public field
 * non-null for the life of an instance.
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

public final class ItemSubmitClaimListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cvParent;

  @NonNull
  public final LinearLayout lDescription;

  @NonNull
  public final TextView tvAdmissionDate;

  @NonNull
  public final TextView tvBenefit;

  @NonNull
  public final TextView tvClaimNo;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSubmitDate;

  /**
   * Private so that instances exist only after bind has found every view.
   */
  private ItemSubmitClaimListBinding(@NonNull LinearLayout rootView, @NonNull CardView cvParent,
      @NonNull LinearLayout lDescription, @NonNull TextView tvAdmissionDate,
      @NonNull TextView tvBenefit, @NonNull TextView tvClaimNo, @NonNull TextView tvDescription,
      @NonNull TextView tvName, @NonNull TextView tvSubmitDate) {
    this.rootView = rootView;
    this.cvParent = cvParent;
    this.lDescription = lDescription;
    this.tvAdmissionDate = tvAdmissionDate;
    this.tvBenefit = tvBenefit;
    this.tvClaimNo = tvClaimNo;
    this.tvDescription = tvDescription;
    this.tvName = tvName;
    this.tvSubmitDate = tvSubmitDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSubmitClaimListBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root's XML layout params unapplied and the view detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSubmitClaimListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params only, and attaching is left to addView. attachToParent true
    // needs a non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_submit_claim_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSubmitClaimListBinding bind(@NonNull View rootView) {
    int id;
    // Eight lookups run in field order, each storing its ID in id before searching, so a break
    // reports the earliest missing view.
    missingId: {
      id = R.id.cvParent;
      CardView cvParent = ViewBindings.findChildViewById(rootView, id);
      if (cvParent == null) {
        break missingId;
      }

      id = R.id.lDescription;
      LinearLayout lDescription = ViewBindings.findChildViewById(rootView, id);
      if (lDescription == null) {
        break missingId;
      }

      id = R.id.tvAdmissionDate;
      TextView tvAdmissionDate = ViewBindings.findChildViewById(rootView, id);
      if (tvAdmissionDate == null) {
        break missingId;
      }

      id = R.id.tvBenefit;
      TextView tvBenefit = ViewBindings.findChildViewById(rootView, id);
      if (tvBenefit == null) {
        break missingId;
      }

      id = R.id.tvClaimNo;
      TextView tvClaimNo = ViewBindings.findChildViewById(rootView, id);
      if (tvClaimNo == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // For example, if only tvSubmitDate is absent, the seven earlier lookups succeed, id becomes
      // R.id.tvSubmitDate, and the break sends control to the exception naming it.
      id = R.id.tvSubmitDate;
      TextView tvSubmitDate = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmitDate == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded. The cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new ItemSubmitClaimListBinding((LinearLayout) rootView, cvParent, lDescription,
          tvAdmissionDate, tvBenefit, tvClaimNo, tvDescription, tvName, tvSubmitDate);
    }
    // Converts the ID of the failed lookup into a resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
