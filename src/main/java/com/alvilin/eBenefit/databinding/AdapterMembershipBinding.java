/*
 * Binds the sixteen required child views of the adapter_membership layout to final fields under a
 * LinearLayout root. Several views come in pairs, one with a Disable suffix, and bind requires
 * both members of every pair. Inflation passes the layout's root to bind, which searches for each
 * id in a fixed order and throws a NullPointerException naming the first absent id. The object is
 * built only after all sixteen views are found.
 */
package com.alvilin.eBenefit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvilin.eBenefit.R;

public final class AdapterMembershipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardview;

  @NonNull
  public final CardView cvDisable;

  @NonNull
  public final ImageView ivBarcode;

  @NonNull
  public final ImageView ivMemberDetail;

  @NonNull
  public final LinearLayout lMemberCard;

  @NonNull
  public final RelativeLayout rlStatus;

  @NonNull
  public final TextView tvGolongan;

  @NonNull
  public final TextView tvGolonganDisable;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNameDisable;

  @NonNull
  public final TextView tvNoMemberDisable;

  @NonNull
  public final TextView tvNomember;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTanggal;

  @NonNull
  public final TextView tvTanggalDisable;

  /**
   * Typed as a LinearLayout; bind looks it up by the id vArrowDetail.
   */
  @NonNull
  public final LinearLayout vArrowDetail;

  /**
   * Private, so bind is the only caller, and all seventeen arguments (the root and sixteen
   * children) have already been checked non-null.
   */
  private AdapterMembershipBinding(@NonNull LinearLayout rootView, @NonNull CardView cardview,
      @NonNull CardView cvDisable, @NonNull ImageView ivBarcode,
      @NonNull ImageView ivMemberDetail, @NonNull LinearLayout lMemberCard,
      @NonNull RelativeLayout rlStatus, @NonNull TextView tvGolongan,
      @NonNull TextView tvGolonganDisable, @NonNull TextView tvName,
      @NonNull TextView tvNameDisable, @NonNull TextView tvNoMemberDisable,
      @NonNull TextView tvNomember, @NonNull TextView tvStatus, @NonNull TextView tvTanggal,
      @NonNull TextView tvTanggalDisable, @NonNull LinearLayout vArrowDetail) {
    this.rootView = rootView;
    this.cardview = cardview;
    this.cvDisable = cvDisable;
    this.ivBarcode = ivBarcode;
    this.ivMemberDetail = ivMemberDetail;
    this.lMemberCard = lMemberCard;
    this.rlStatus = rlStatus;
    this.tvGolongan = tvGolongan;
    this.tvGolonganDisable = tvGolonganDisable;
    this.tvName = tvName;
    this.tvNameDisable = tvNameDisable;
    this.tvNoMemberDisable = tvNoMemberDisable;
    this.tvNomember = tvNomember;
    this.tvStatus = tvStatus;
    this.tvTanggal = tvTanggal;
    this.tvTanggalDisable = tvTanggalDisable;
    this.vArrowDetail = vArrowDetail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterMembershipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterMembershipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so a given parent only sets layout parameters and bind receives
    // the layout's own root. attachToParent true then adds the root through addView, which throws
    // if the parent is null.
    View root = inflater.inflate(R.layout.adapter_membership, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterMembershipBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in this order and stop at the first miss, so when several views are absent only
    // the earliest is reported. For this reason id is assigned before each search.
    missingId: {
      id = R.id.cardview;
      CardView cardview = ViewBindings.findChildViewById(rootView, id);
      if (cardview == null) {
        break missingId;
      }

      id = R.id.cvDisable;
      CardView cvDisable = ViewBindings.findChildViewById(rootView, id);
      if (cvDisable == null) {
        break missingId;
      }

      // Ids with an underscore map to fields without it: iv_Barcode to ivBarcode, and likewise
      // tv_Golongan, tv_Name, tv_Nomember and tv_Tanggal.
      id = R.id.iv_Barcode;
      ImageView ivBarcode = ViewBindings.findChildViewById(rootView, id);
      if (ivBarcode == null) {
        break missingId;
      }

      id = R.id.ivMemberDetail;
      ImageView ivMemberDetail = ViewBindings.findChildViewById(rootView, id);
      if (ivMemberDetail == null) {
        break missingId;
      }

      id = R.id.lMemberCard;
      LinearLayout lMemberCard = ViewBindings.findChildViewById(rootView, id);
      if (lMemberCard == null) {
        break missingId;
      }

      id = R.id.rlStatus;
      RelativeLayout rlStatus = ViewBindings.findChildViewById(rootView, id);
      if (rlStatus == null) {
        break missingId;
      }

      id = R.id.tv_Golongan;
      TextView tvGolongan = ViewBindings.findChildViewById(rootView, id);
      if (tvGolongan == null) {
        break missingId;
      }

      id = R.id.tvGolonganDisable;
      TextView tvGolonganDisable = ViewBindings.findChildViewById(rootView, id);
      if (tvGolonganDisable == null) {
        break missingId;
      }

      id = R.id.tv_Name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvNameDisable;
      TextView tvNameDisable = ViewBindings.findChildViewById(rootView, id);
      if (tvNameDisable == null) {
        break missingId;
      }

      // tvNoMemberDisable and tvNomember below differ in case as well as suffix; their ids are
      // tvNoMemberDisable and tv_Nomember.
      id = R.id.tvNoMemberDisable;
      TextView tvNoMemberDisable = ViewBindings.findChildViewById(rootView, id);
      if (tvNoMemberDisable == null) {
        break missingId;
      }

      id = R.id.tv_Nomember;
      TextView tvNomember = ViewBindings.findChildViewById(rootView, id);
      if (tvNomember == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_Tanggal;
      TextView tvTanggal = ViewBindings.findChildViewById(rootView, id);
      if (tvTanggal == null) {
        break missingId;
      }

      id = R.id.tvTanggalDisable;
      TextView tvTanggalDisable = ViewBindings.findChildViewById(rootView, id);
      if (tvTanggalDisable == null) {
        break missingId;
      }

      id = R.id.vArrowDetail;
      LinearLayout vArrowDetail = ViewBindings.findChildViewById(rootView, id);
      if (vArrowDetail == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups succeed; a view passed to bind that is not a
      // LinearLayout throws ClassCastException at this cast.
      return new AdapterMembershipBinding((LinearLayout) rootView, cardview, cvDisable, ivBarcode,
          ivMemberDetail, lMemberCard, rlStatus, tvGolongan, tvGolonganDisable, tvName,
          tvNameDisable, tvNoMemberDisable, tvNomember, tvStatus, tvTanggal, tvTanggalDisable,
          vArrowDetail);
    }
    // Example: if the layout has cardview but lacks cvDisable, the block exits with id equal to
    // R.id.cvDisable. The message then ends with the resource name id/cvDisable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
