/*
 * Gives typed, non-null access to the views of the dialog_submit_claim_info layout. Both inflate
 * overloads build the view tree without letting the inflater attach it, then hand the root to
 * bind. bind looks up six children by id in a fixed order before calling the private constructor.
 * If any id is absent, bind throws, so a caller gets either a fully populated binding or none.
 */
package com.alvilin.eBenefit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvilin.eBenefit.R;

public final class DialogSubmitClaimInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnOke;

  @NonNull
  public final ImageView ivClose;

  /**
   * This is a child container found by id under the root, not the root itself, which is held
   * separately in rootView.
   */
  @NonNull
  public final LinearLayout lParentDialog;

  @NonNull
  public final ProgressBar pbLoadingClaim;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvHeader;

  private DialogSubmitClaimInfoBinding(@NonNull LinearLayout rootView, @NonNull Button btnOke,
      @NonNull ImageView ivClose, @NonNull LinearLayout lParentDialog,
      @NonNull ProgressBar pbLoadingClaim, @NonNull TextView tvContent, @NonNull TextView tvHeader) {
    this.rootView = rootView;
    this.btnOke = btnOke;
    this.ivClose = ivClose;
    this.lParentDialog = lParentDialog;
    this.pbLoadingClaim = pbLoadingClaim;
    this.tvContent = tvContent;
    this.tvHeader = tvHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSubmitClaimInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no parent-derived layout parameters and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSubmitClaimInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attachToParent is true; attaching is done by the
    // explicit addView below. That call needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_submit_claim_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSubmitClaimInfoBinding bind(@NonNull View rootView) {
    // Returns on success; otherwise breaks out with the id of the first missing view.
    int id;
    // id is updated before each lookup, so a break leaves it holding the first missing view's id.
    // For example, if btnOke and ivClose are found but lParentDialog is not, id is
    // R.id.lParentDialog.
    missingId: {
      id = R.id.btnOke;
      Button btnOke = ViewBindings.findChildViewById(rootView, id);
      if (btnOke == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.lParentDialog;
      LinearLayout lParentDialog = ViewBindings.findChildViewById(rootView, id);
      if (lParentDialog == null) {
        break missingId;
      }

      id = R.id.pbLoadingClaim;
      ProgressBar pbLoadingClaim = ViewBindings.findChildViewById(rootView, id);
      if (pbLoadingClaim == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvHeader;
      TextView tvHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all six lookups succeed; a root element of
      // another type throws ClassCastException here.
      return new DialogSubmitClaimInfoBinding((LinearLayout) rootView, btnOke, ivClose,
          lParentDialog, pbLoadingClaim, tvContent, tvHeader);
    }
    // The resource name, such as one ending in id/lParentDialog, makes the exception message point
    // at the exact view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
