/*
 * Binds one summary item layout: a LinearLayout root holding a CardView, a RecyclerView, a
 * divider, a LinearLayout group and twenty TextViews, all exposed as final fields. Construction
 * goes inflate, then bind, then the private constructor. bind resolves the children one id at a
 * time and stops at the first id with no matching view, so a returned binding never holds a null
 * field. Adding a view to the layout needs its field, a lookup in bind and a constructor parameter
 * in matching position, or it stays unreachable from this class.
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

public final class ItemAnnualStatusSummaryBinding implements ViewBinding {
  /**
   * Typed as LinearLayout, so bind only succeeds for a layout whose root is a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * First lookup in bind; when it is absent, the error names cardview and no later id is checked.
   */
  @NonNull
  public final CardView cardview;

  @NonNull
  public final RecyclerView rvList;

  /**
   * The TextView fields follow bind's lookup order, which is alphabetical by id; that order
   * decides which id an error reports when several are missing.
   */
  @NonNull
  public final TextView tvFamilyDental;

  @NonNull
  public final TextView tvFamilyInPatient;

  @NonNull
  public final TextView tvFamilyOptical;

  @NonNull
  public final TextView tvFamilyOutpatient;

  @NonNull
  public final TextView tvMemberNo;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNameDental;

  @NonNull
  public final TextView tvNameInpatient;

  @NonNull
  public final TextView tvNameOptical;

  @NonNull
  public final TextView tvNameOutpatient;

  @NonNull
  public final TextView tvPolicyNo;

  @NonNull
  public final TextView tvTotalInPatient;

  @NonNull
  public final TextView tvTotalOutPatient;

  @NonNull
  public final TextView tvTotalPerFamilyIncured;

  @NonNull
  public final TextView tvTotalPerFamilyPaid;

  @NonNull
  public final TextView tvUsageDental;

  @NonNull
  public final TextView tvUsageInpatient;

  @NonNull
  public final TextView tvUsageOptical;

  @NonNull
  public final TextView tvUsageOutpatient;

  @NonNull
  public final TextView tvValidUntil;

  /**
   * Typed as plain View, so whatever widget carries this id passes the lookup; only its presence
   * is checked.
   */
  @NonNull
  public final View vDividerTotal;

  /**
   * Unlike vDividerTotal, this one must be a LinearLayout, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout vTotalPerFamily;

  /**
   * Twenty of the parameters share the TextView type, so swapping two arguments here or at the
   * call in bind still compiles but wires text to the wrong view; keep the order identical to the
   * field list.
   */
  private ItemAnnualStatusSummaryBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cardview, @NonNull RecyclerView rvList, @NonNull TextView tvFamilyDental,
      @NonNull TextView tvFamilyInPatient, @NonNull TextView tvFamilyOptical,
      @NonNull TextView tvFamilyOutpatient, @NonNull TextView tvMemberNo, @NonNull TextView tvName,
      @NonNull TextView tvNameDental, @NonNull TextView tvNameInpatient,
      @NonNull TextView tvNameOptical, @NonNull TextView tvNameOutpatient,
      @NonNull TextView tvPolicyNo, @NonNull TextView tvTotalInPatient,
      @NonNull TextView tvTotalOutPatient, @NonNull TextView tvTotalPerFamilyIncured,
      @NonNull TextView tvTotalPerFamilyPaid, @NonNull TextView tvUsageDental,
      @NonNull TextView tvUsageInpatient, @NonNull TextView tvUsageOptical,
      @NonNull TextView tvUsageOutpatient, @NonNull TextView tvValidUntil,
      @NonNull View vDividerTotal, @NonNull LinearLayout vTotalPerFamily) {
    this.rootView = rootView;
    this.cardview = cardview;
    this.rvList = rvList;
    this.tvFamilyDental = tvFamilyDental;
    this.tvFamilyInPatient = tvFamilyInPatient;
    this.tvFamilyOptical = tvFamilyOptical;
    this.tvFamilyOutpatient = tvFamilyOutpatient;
    this.tvMemberNo = tvMemberNo;
    this.tvName = tvName;
    this.tvNameDental = tvNameDental;
    this.tvNameInpatient = tvNameInpatient;
    this.tvNameOptical = tvNameOptical;
    this.tvNameOutpatient = tvNameOutpatient;
    this.tvPolicyNo = tvPolicyNo;
    this.tvTotalInPatient = tvTotalInPatient;
    this.tvTotalOutPatient = tvTotalOutPatient;
    this.tvTotalPerFamilyIncured = tvTotalPerFamilyIncured;
    this.tvTotalPerFamilyPaid = tvTotalPerFamilyPaid;
    this.tvUsageDental = tvUsageDental;
    this.tvUsageInpatient = tvUsageInpatient;
    this.tvUsageOptical = tvUsageOptical;
    this.tvUsageOutpatient = tvUsageOutpatient;
    this.tvValidUntil = tvValidUntil;
    this.vDividerTotal = vDividerTotal;
    this.vTotalPerFamily = vTotalPerFamily;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout that bind cast and stored, the same view that was passed to bind.
    return rootView;
  }

  @NonNull
  public static ItemAnnualStatusSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent; the item root is left detached and without parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAnnualStatusSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; when attachToParent is true, the root is added with addView,
    // which throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.item_annual_status_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind throws for a layout missing any of the twenty-four child ids, so inflate passes that
    // failure on to its caller.
    return bind(root);
  }

  @NonNull
  public static ItemAnnualStatusSummaryBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so the error can name the missing view.
    int id;
    // Labeled block used as a single exit for every failed lookup; a break jumps past the return
    // straight to the error path.
    missingId: {
      id = R.id.cardview;
      CardView cardview = ViewBindings.findChildViewById(rootView, id);
      if (cardview == null) {
        break missingId;
      }

      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tvFamilyDental;
      TextView tvFamilyDental = ViewBindings.findChildViewById(rootView, id);
      if (tvFamilyDental == null) {
        break missingId;
      }

      id = R.id.tvFamilyInPatient;
      TextView tvFamilyInPatient = ViewBindings.findChildViewById(rootView, id);
      if (tvFamilyInPatient == null) {
        break missingId;
      }

      id = R.id.tvFamilyOptical;
      TextView tvFamilyOptical = ViewBindings.findChildViewById(rootView, id);
      if (tvFamilyOptical == null) {
        break missingId;
      }

      id = R.id.tvFamilyOutpatient;
      TextView tvFamilyOutpatient = ViewBindings.findChildViewById(rootView, id);
      if (tvFamilyOutpatient == null) {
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

      id = R.id.tvNameDental;
      TextView tvNameDental = ViewBindings.findChildViewById(rootView, id);
      if (tvNameDental == null) {
        break missingId;
      }

      id = R.id.tvNameInpatient;
      TextView tvNameInpatient = ViewBindings.findChildViewById(rootView, id);
      if (tvNameInpatient == null) {
        break missingId;
      }

      id = R.id.tvNameOptical;
      TextView tvNameOptical = ViewBindings.findChildViewById(rootView, id);
      if (tvNameOptical == null) {
        break missingId;
      }

      id = R.id.tvNameOutpatient;
      TextView tvNameOutpatient = ViewBindings.findChildViewById(rootView, id);
      if (tvNameOutpatient == null) {
        break missingId;
      }

      // Example of the stop-at-first rule: if both tvPolicyNo and tvValidUntil are missing, the
      // break happens here and the message names tvPolicyNo only.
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

      id = R.id.tvUsageDental;
      TextView tvUsageDental = ViewBindings.findChildViewById(rootView, id);
      if (tvUsageDental == null) {
        break missingId;
      }

      id = R.id.tvUsageInpatient;
      TextView tvUsageInpatient = ViewBindings.findChildViewById(rootView, id);
      if (tvUsageInpatient == null) {
        break missingId;
      }

      id = R.id.tvUsageOptical;
      TextView tvUsageOptical = ViewBindings.findChildViewById(rootView, id);
      if (tvUsageOptical == null) {
        break missingId;
      }

      id = R.id.tvUsageOutpatient;
      TextView tvUsageOutpatient = ViewBindings.findChildViewById(rootView, id);
      if (tvUsageOutpatient == null) {
        break missingId;
      }

      id = R.id.tvValidUntil;
      TextView tvValidUntil = ViewBindings.findChildViewById(rootView, id);
      if (tvValidUntil == null) {
        break missingId;
      }

      // Checked after every TextView, so a layout missing only the divider still passes all twenty
      // text lookups before failing here.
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

      // Reached only when all twenty-four lookups returned non-null; the cast then fails with
      // ClassCastException if the root is not a LinearLayout.
      return new ItemAnnualStatusSummaryBinding((LinearLayout) rootView, cardview, rvList,
          tvFamilyDental, tvFamilyInPatient, tvFamilyOptical, tvFamilyOutpatient, tvMemberNo,
          tvName, tvNameDental, tvNameInpatient, tvNameOptical, tvNameOutpatient, tvPolicyNo,
          tvTotalInPatient, tvTotalOutPatient, tvTotalPerFamilyIncured, tvTotalPerFamilyPaid,
          tvUsageDental, tvUsageInpatient, tvUsageOptical, tvUsageOutpatient, tvValidUntil,
          vDividerTotal, vTotalPerFamily);
    }
    // id still holds the last value assigned before the break, which is the id whose lookup
    // returned null; getResourceName turns it into the package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown instead of returning a partial binding, so callers never
    // see an instance with missing views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
