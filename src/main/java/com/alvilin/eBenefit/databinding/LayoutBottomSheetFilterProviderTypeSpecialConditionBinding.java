/*
 * Binds a filter sheet with a LinearLayout root, seven category Buttons, seven matching
 * CheckBoxes, a close ImageButton, reset and submit RelativeLayouts and a TextView. It inflates
 * its own layout resource but requires the same eighteen ids, in the same lookup order, as
 * LayoutBottomSheetFilterProviderTypeBinding, so a layout lacking any of them fails in bind. Both
 * inflate overloads end in bind. bind checks every id and only then hands the views to the private
 * constructor. The resulting fields are final and never reassigned.
 */
package com.alvilin.eBenefit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvilin.eBenefit.R;

public final class LayoutBottomSheetFilterProviderTypeSpecialConditionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Category buttons and check boxes are separate views, and nothing here ties btnClinic to
   * cbClinic. Keeping a pair consistent is the caller's job.
   */
  @NonNull
  public final Button btnAll;

  @NonNull
  public final Button btnClinic;

  /**
   * Typed as ImageButton, so it cannot be used in place of the Button fields.
   */
  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final Button btnHospital;

  @NonNull
  public final Button btnLaboratory;

  @NonNull
  public final Button btnMaternity;

  @NonNull
  public final Button btnOptics;

  @NonNull
  public final Button btnPharmacy;

  @NonNull
  public final CheckBox cbAll;

  @NonNull
  public final CheckBox cbClinic;

  @NonNull
  public final CheckBox cbHospital;

  @NonNull
  public final CheckBox cbLaboratory;

  @NonNull
  public final CheckBox cbMaternity;

  @NonNull
  public final CheckBox cbOptics;

  @NonNull
  public final CheckBox cbPharmacy;

  /**
   * rlReset and rlSubmit are typed RelativeLayout, so anything set on them goes through the
   * ViewGroup API, not Button's.
   */
  @NonNull
  public final RelativeLayout rlReset;

  @NonNull
  public final RelativeLayout rlSubmit;

  @NonNull
  public final TextView tv;

  /**
   * Parameter order must match the argument list in bind exactly. The repeated Button and CheckBox
   * types mean a transposed pair still compiles.
   */
  private LayoutBottomSheetFilterProviderTypeSpecialConditionBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnAll, @NonNull Button btnClinic, @NonNull ImageButton btnClose,
      @NonNull Button btnHospital, @NonNull Button btnLaboratory, @NonNull Button btnMaternity,
      @NonNull Button btnOptics, @NonNull Button btnPharmacy, @NonNull CheckBox cbAll,
      @NonNull CheckBox cbClinic, @NonNull CheckBox cbHospital, @NonNull CheckBox cbLaboratory,
      @NonNull CheckBox cbMaternity, @NonNull CheckBox cbOptics, @NonNull CheckBox cbPharmacy,
      @NonNull RelativeLayout rlReset, @NonNull RelativeLayout rlSubmit, @NonNull TextView tv) {
    this.rootView = rootView;
    this.btnAll = btnAll;
    this.btnClinic = btnClinic;
    this.btnClose = btnClose;
    this.btnHospital = btnHospital;
    this.btnLaboratory = btnLaboratory;
    this.btnMaternity = btnMaternity;
    this.btnOptics = btnOptics;
    this.btnPharmacy = btnPharmacy;
    this.cbAll = cbAll;
    this.cbClinic = cbClinic;
    this.cbHospital = cbHospital;
    this.cbLaboratory = cbLaboratory;
    this.cbMaternity = cbMaternity;
    this.cbOptics = cbOptics;
    this.cbPharmacy = cbPharmacy;
    this.rlReset = rlReset;
    this.rlSubmit = rlSubmit;
    this.tv = tv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBottomSheetFilterProviderTypeSpecialConditionBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent the inflater cannot create layout params for the root, so the root's
    // layout_ attributes from the resource are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBottomSheetFilterProviderTypeSpecialConditionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is forced false so the returned view is the layout's root. Any requested attaching
    // happens next through addView, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.layout_bottom_sheet_filter_provider_type_special_condition, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBottomSheetFilterProviderTypeSpecialConditionBinding bind(
      @NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The first lookup that fails ends the chain and later ids are never checked, so one call
      // reports a single missing view.
      id = R.id.btnAll;
      Button btnAll = ViewBindings.findChildViewById(rootView, id);
      if (btnAll == null) {
        break missingId;
      }

      id = R.id.btnClinic;
      Button btnClinic = ViewBindings.findChildViewById(rootView, id);
      if (btnClinic == null) {
        break missingId;
      }

      id = R.id.btnClose;
      ImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnHospital;
      Button btnHospital = ViewBindings.findChildViewById(rootView, id);
      if (btnHospital == null) {
        break missingId;
      }

      id = R.id.btnLaboratory;
      Button btnLaboratory = ViewBindings.findChildViewById(rootView, id);
      if (btnLaboratory == null) {
        break missingId;
      }

      id = R.id.btnMaternity;
      Button btnMaternity = ViewBindings.findChildViewById(rootView, id);
      if (btnMaternity == null) {
        break missingId;
      }

      id = R.id.btnOptics;
      Button btnOptics = ViewBindings.findChildViewById(rootView, id);
      if (btnOptics == null) {
        break missingId;
      }

      id = R.id.btnPharmacy;
      Button btnPharmacy = ViewBindings.findChildViewById(rootView, id);
      if (btnPharmacy == null) {
        break missingId;
      }

      id = R.id.cbAll;
      CheckBox cbAll = ViewBindings.findChildViewById(rootView, id);
      if (cbAll == null) {
        break missingId;
      }

      id = R.id.cbClinic;
      CheckBox cbClinic = ViewBindings.findChildViewById(rootView, id);
      if (cbClinic == null) {
        break missingId;
      }

      id = R.id.cbHospital;
      CheckBox cbHospital = ViewBindings.findChildViewById(rootView, id);
      if (cbHospital == null) {
        break missingId;
      }

      id = R.id.cbLaboratory;
      CheckBox cbLaboratory = ViewBindings.findChildViewById(rootView, id);
      if (cbLaboratory == null) {
        break missingId;
      }

      id = R.id.cbMaternity;
      CheckBox cbMaternity = ViewBindings.findChildViewById(rootView, id);
      if (cbMaternity == null) {
        break missingId;
      }

      id = R.id.cbOptics;
      CheckBox cbOptics = ViewBindings.findChildViewById(rootView, id);
      if (cbOptics == null) {
        break missingId;
      }

      id = R.id.cbPharmacy;
      CheckBox cbPharmacy = ViewBindings.findChildViewById(rootView, id);
      if (cbPharmacy == null) {
        break missingId;
      }

      id = R.id.rlReset;
      RelativeLayout rlReset = ViewBindings.findChildViewById(rootView, id);
      if (rlReset == null) {
        break missingId;
      }

      id = R.id.rlSubmit;
      RelativeLayout rlSubmit = ViewBindings.findChildViewById(rootView, id);
      if (rlSubmit == null) {
        break missingId;
      }

      // This is the last lookup. If tv alone is absent, all seventeen earlier views were found,
      // and the error names only R.id.tv.
      id = R.id.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      // Reached only when every lookup passed. The LinearLayout cast throws ClassCastException if
      // bind is given a root of another type.
      return new LayoutBottomSheetFilterProviderTypeSpecialConditionBinding((LinearLayout) rootView, btnAll,
          btnClinic, btnClose, btnHospital, btnLaboratory, btnMaternity, btnOptics, btnPharmacy,
          cbAll, cbClinic, cbHospital, cbLaboratory, cbMaternity, cbOptics, cbPharmacy, rlReset,
          rlSubmit, tv);
    }
    // Resolves the stored id into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
