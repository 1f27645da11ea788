/*
 * Binds the item_claim_status_summary_claims layout: a LinearLayout root holding a CardView, a
 * RecyclerView, eight TextViews, a plain View and a nested LinearLayout. inflate delegates to
 * bind, which resolves these twelve children one by one and throws a NullPointerException naming
 * the first one missing. Only when all twelve are found does it call the private constructor, so
 * all public fields are non-null.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvilin.eBenefit.R;

public final class ItemClaimStatusSummaryClaimsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardview;

  /**
   * This binding holds the RecyclerView reference only and sets no adapter or layout manager on
   * it.
   */
  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvMemberNo;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPolicyNo;

  @NonNull
  public final TextView tvTotalInPatient;

  @NonNull
  public final TextView tvTotalOutPatient;

  /**
   * The lookup uses R.id.tvTotalPerFamilyIncured, so this field and the layout id share that exact
   * spelling.
   */
  @NonNull
  public final TextView tvTotalPerFamilyIncured;

  @NonNull
  public final TextView tvTotalPerFamilyPaid;

  @NonNull
  public final TextView tvValidUntil;

  /**
   * Typed as plain View, so a view of any widget class with this id passes bind without a cast
   * failure.
   */
  @NonNull
  public final View vDividerTotal;

  /**
   * A LinearLayout despite the v prefix; bind requires the view with this id to be a LinearLayout.
   */
  @NonNull
  public final LinearLayout vTotalPerFamily;

  /**
   * Thirteen parameters in field order: the root first, then the twelve children as bind found
   * them.
   */
  private ItemClaimStatusSummaryClaimsBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cardview, @NonNull RecyclerView rvList, @NonNull TextView tvMemberNo,
      @NonNull TextView tvName, @NonNull TextView tvPolicyNo, @NonNull TextView tvTotalInPatient,
      @NonNull TextView tvTotalOutPatient, @NonNull TextView tvTotalPerFamilyIncured,
      @NonNull TextView tvTotalPerFamilyPaid, @NonNull TextView tvValidUntil,
      @NonNull View vDividerTotal, @NonNull LinearLayout vTotalPerFamily) {
    this.rootView = rootView;
    this.cardview = cardview;
    this.rvList = rvList;
    this.tvMemberNo = tvMemberNo;
    this.tvName = tvName;
    this.tvPolicyNo = tvPolicyNo;
    this.tvTotalInPatient = tvTotalInPatient;
    this.tvTotalOutPatient = tvTotalOutPatient;
    this.tvTotalPerFamilyIncured = tvTotalPerFamilyIncured;
    this.tvTotalPerFamilyPaid = tvTotalPerFamilyPaid;
    this.tvValidUntil = tvValidUntil;
    this.vDividerTotal = vDividerTotal;
    this.vTotalPerFamily = vTotalPerFamily;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemClaimStatusSummaryClaimsBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the three-argument overload with a null parent and false, so the row is neither given
    // parent layout params nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemClaimStatusSummaryClaimsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; the explicit addView below does it when
    // asked.
    View root = inflater.inflate(R.layout.item_claim_status_summary_claims, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemClaimStatusSummaryClaimsBinding bind(@NonNull View rootView) {
    // Looks up each child view; the first missing one is reported by its resource name.
    int id;
    // Leaving this labeled block by break skips the return and falls through to the exception.
    missingId: {
      id = R.id.cardview;
      CardView cardview = ViewBindings.findChildViewById(rootView, id);
      if (cardview == null) {
        break missingId;
      }

      // Lookups run in field order. With rvList and tvValidUntil both absent, bind stops at rvList
      // and never checks the later ones.
      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tvMemberNo;
      TextView tvMemberNo = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberNo == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvPolicyNo;
      TextView tvPolicyNo = ViewBindings.findChildViewById(rootView, id);
      if (tvPolicyNo == null) {
        break missingId;
      }

      id = R.id.tvTotalInPatient;
      TextView tvTotalInPatient = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalInPatient == null) {
        break missingId;
      }

      id = R.id.tvTotalOutPatient;
      TextView tvTotalOutPatient = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalOutPatient == null) {
        break missingId;
      }

      id = R.id.tvTotalPerFamilyIncured;
      TextView tvTotalPerFamilyIncured = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalPerFamilyIncured == null) {
        break missingId;
      }

      id = R.id.tvTotalPerFamilyPaid;
      TextView tvTotalPerFamilyPaid = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalPerFamilyPaid == null) {
        break missingId;
      }

      id = R.id.tvValidUntil;
      TextView tvValidUntil = ViewBindings.findChildViewById(rootView, id);
      if (tvValidUntil == null) {
        break missingId;
      }

      id = R.id.vDividerTotal;
      View vDividerTotal = ViewBindings.findChildViewById(rootView, id);
      if (vDividerTotal == null) {
        break missingId;
      }

      id = R.id.vTotalPerFamily;
      LinearLayout vTotalPerFamily = ViewBindings.findChildViewById(rootView, id);
      if (vTotalPerFamily == null) {
        break missingId;
      }

      // Casting to LinearLayout throws ClassCastException if the root is another type.
      return new ItemClaimStatusSummaryClaimsBinding((LinearLayout) rootView, cardview, rvList,
          tvMemberNo, tvName, tvPolicyNo, tvTotalInPatient, tvTotalOutPatient,
          tvTotalPerFamilyIncured, tvTotalPerFamilyPaid, tvValidUntil, vDividerTotal,
          vTotalPerFamily);
    }
    // The name comes from the id still held after the break, giving text of the form
    // package:id/rvList for the example above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
