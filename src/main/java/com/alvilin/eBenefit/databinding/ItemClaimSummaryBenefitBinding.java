/*
 * Binds the item_claim_summary_benefit layout to typed references: a LinearLayoutCompat root and
 * twelve TextViews, one each of Family, Name and Usage for dental, inpatient, optical and
 * outpatient. Both inflate overloads build the view tree and pass its root to bind. bind finds
 * every child by id and constructs the binding only after all twelve are found. The instance keeps
 * no other state, and its fields are final, so callers set the text views directly through the
 * public fields for as long as the inflated tree is in use.
 */
package com.alvilin.eBenefit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvilin.eBenefit.R;

public final class ItemClaimSummaryBenefitBinding implements ViewBinding {
  /**
   * Private, and reached through getRoot with its concrete LinearLayoutCompat type, which the cast
   * in bind has already checked.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView tvFamilyDental;

  @NonNull
  public final TextView tvFamilyInPatient;

  @NonNull
  public final TextView tvFamilyOptical;

  @NonNull
  public final TextView tvFamilyOutpatient;

  @NonNull
  public final TextView tvNameDental;

  @NonNull
  public final TextView tvNameInpatient;

  @NonNull
  public final TextView tvNameOptical;

  @NonNull
  public final TextView tvNameOutpatient;

  @NonNull
  public final TextView tvUsageDental;

  @NonNull
  public final TextView tvUsageInpatient;

  @NonNull
  public final TextView tvUsageOptical;

  @NonNull
  public final TextView tvUsageOutpatient;

  /**
   * Private, so the only instances are the ones bind creates, and bind calls this only after every
   * lookup has returned a non-null view.
   */
  private ItemClaimSummaryBenefitBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView tvFamilyDental, @NonNull TextView tvFamilyInPatient,
      @NonNull TextView tvFamilyOptical, @NonNull TextView tvFamilyOutpatient,
      @NonNull TextView tvNameDental, @NonNull TextView tvNameInpatient,
      @NonNull TextView tvNameOptical, @NonNull TextView tvNameOutpatient,
      @NonNull TextView tvUsageDental, @NonNull TextView tvUsageInpatient,
      @NonNull TextView tvUsageOptical, @NonNull TextView tvUsageOutpatient) {
    this.rootView = rootView;
    this.tvFamilyDental = tvFamilyDental;
    this.tvFamilyInPatient = tvFamilyInPatient;
    this.tvFamilyOptical = tvFamilyOptical;
    this.tvFamilyOutpatient = tvFamilyOutpatient;
    this.tvNameDental = tvNameDental;
    this.tvNameInpatient = tvNameInpatient;
    this.tvNameOptical = tvNameOptical;
    this.tvNameOutpatient = tvNameOutpatient;
    this.tvUsageDental = tvUsageDental;
    this.tvUsageInpatient = tvUsageInpatient;
    this.tvUsageOptical = tvUsageOptical;
    this.tvUsageOutpatient = tvUsageOutpatient;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemClaimSummaryBenefitBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root comes back detached and its layout_ size
    // attributes get no LayoutParams from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemClaimSummaryBenefitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root rather than
    // the parent, while a non-null parent still supplies matching LayoutParams.
    View root = inflater.inflate(R.layout.item_claim_summary_benefit, parent, false);
    if (attachToParent) {
      // Attaching by hand keeps bind working on the inflated root; passing true with a null parent
      // throws NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemClaimSummaryBenefitBinding bind(@NonNull View rootView) {
    // Declared outside the block so that, after a break, it still holds the id of the view that
    // was not found.
    int id;
    // Every failed lookup breaks out of this labelled block, past the return and on to the throw;
    // lookups run in field order and stop at the first miss.
    missingId: {
      id = R.id.tvFamilyDental;
      // findChildViewById searches the children of rootView for the id, and a null result means
      // none of them carries it.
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

      // Reached only when all twelve lookups succeeded; the cast throws ClassCastException if
      // rootView is not a LinearLayoutCompat.
      return new ItemClaimSummaryBenefitBinding((LinearLayoutCompat) rootView, tvFamilyDental,
          tvFamilyInPatient, tvFamilyOptical, tvFamilyOutpatient, tvNameDental, tvNameInpatient,
          tvNameOptical, tvNameOutpatient, tvUsageDental, tvUsageInpatient, tvUsageOptical,
          tvUsageOutpatient);
    }
    // Turns the failing id into its full resource name; if tvUsageOptical is absent, for example,
    // id still equals R.id.tvUsageOptical, the lookups for tvUsageOutpatient never run, and the
    // message ends with that id's package:id/tvUsageOptical name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
