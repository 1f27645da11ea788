/*
 * Binds the item_claim_status_claims_details layout: a LinearLayout root with a CardView and six
 * TextViews. Both inflate overloads delegate to bind, which resolves the seven children by id in
 * declaration order. It throws a NullPointerException naming the first absent one. Otherwise it
 * builds the binding through the private constructor, so every public field is non-null.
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

public final class ItemClaimStatusClaimsDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up by id as a child; it is not the root, which is the LinearLayout held in rootView.
   */
  @NonNull
  public final CardView cardview;

  @NonNull
  public final TextView tvClaimNo;

  @NonNull
  public final TextView tvClaimSource;

  @NonNull
  public final TextView tvClaimStatus;

  @NonNull
  public final TextView tvDischarge;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTanggal;

  private ItemClaimStatusClaimsDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cardview, @NonNull TextView tvClaimNo, @NonNull TextView tvClaimSource,
      @NonNull TextView tvClaimStatus, @NonNull TextView tvDischarge, @NonNull TextView tvName,
      @NonNull TextView tvTanggal) {
    this.rootView = rootView;
    this.cardview = cardview;
    this.tvClaimNo = tvClaimNo;
    this.tvClaimSource = tvClaimSource;
    this.tvClaimStatus = tvClaimStatus;
    this.tvDischarge = tvDischarge;
    this.tvName = tvName;
    this.tvTanggal = tvTanggal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Gives back the LinearLayout passed to bind, as a narrower type than ViewBinding's View.
    return rootView;
  }

  @NonNull
  public static ItemClaimStatusClaimsDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no parent layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemClaimStatusClaimsDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_claim_status_claims_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemClaimStatusClaimsDetailsBinding bind(@NonNull View rootView) {
    // Looks up each child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Each step stores the id before searching; that order keeps id pointing at the failing
      // lookup when the block is left by break.
      id = R.id.cardview;
      CardView cardview = ViewBindings.findChildViewById(rootView, id);
      if (cardview == null) {
        break missingId;
      }

      id = R.id.tvClaimNo;
      TextView tvClaimNo = ViewBindings.findChildViewById(rootView, id);
      if (tvClaimNo == null) {
        break missingId;
      }

      id = R.id.tvClaimSource;
      TextView tvClaimSource = ViewBindings.findChildViewById(rootView, id);
      if (tvClaimSource == null) {
        break missingId;
      }

      id = R.id.tvClaimStatus;
      TextView tvClaimStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvClaimStatus == null) {
        break missingId;
      }

      id = R.id.tvDischarge;
      TextView tvDischarge = ViewBindings.findChildViewById(rootView, id);
      if (tvDischarge == null) {
        break missingId;
      }

      // The resource id is tv_Name while the field is tvName, so a missing view shows up as
      // tv_Name in the exception message.
      id = R.id.tv_Name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvTanggal;
      TextView tvTanggal = ViewBindings.findChildViewById(rootView, id);
      if (tvTanggal == null) {
        break missingId;
      }

      // The root must cast to LinearLayout; any other root type throws ClassCastException here.
      return new ItemClaimStatusClaimsDetailsBinding((LinearLayout) rootView, cardview, tvClaimNo,
          tvClaimSource, tvClaimStatus, tvDischarge, tvName, tvTanggal);
    }
    // getResourceName yields a string of the form package:id/entry, so an absent tvClaimSource
    // gives a message ending in id/tvClaimSource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
