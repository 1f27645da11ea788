/*
 * Binds the dialog_submit_claim_success_appoinment layout: a title, a doctor-info text and an
 * AppCompatButton. inflate produces a detached root, attaches it only on request, and calls bind.
 * bind checks three ids in order and throws on the first absent one before any instance exists.
 */
package com.alvilin.eBenefit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvilin.eBenefit.R;

public final class DialogSubmitClaimSuccessAppoinmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnOk;

  @NonNull
  public final TextView tvInfoDoctor;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this constructor, after each lookup has returned a non-null view.
   */
  private DialogSubmitClaimSuccessAppoinmentBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnOk, @NonNull TextView tvInfoDoctor, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.tvInfoDoctor = tvInfoDoctor;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSubmitClaimSuccessAppoinmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSubmitClaimSuccessAppoinmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself. When attachToParent is true, parent must be
    // non-null for the addView call.
    View root = inflater.inflate(R.layout.dialog_submit_claim_success_appoinment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSubmitClaimSuccessAppoinmentBinding bind(@NonNull View rootView) {
    // Returns on success; otherwise breaks out with the id of the first missing view.
    int id;
    // Lookups run as btnOk, then tvInfoDoctor, then tvTitle. A break leaves id set to the one that
    // failed, so if only tvTitle is absent, the error names tvTitle.
    missingId: {
      id = R.id.btnOk;
      // If the view found under this id is not an AppCompatButton, the assignment throws
      // ClassCastException.
      AppCompatButton btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.tvInfoDoctor;
      TextView tvInfoDoctor = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoDoctor == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so the layout's outer element must be one.
      return new DialogSubmitClaimSuccessAppoinmentBinding((LinearLayout) rootView, btnOk,
          tvInfoDoctor, tvTitle);
    }
    // The message appends the full resource name of id, such as a name ending in id/tvInfoDoctor.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
