/*
 * Wraps the claim-status detail dialog layout: a close icon, a loading ProgressBar and two
 * TextViews under a LinearLayout root. inflate builds the tree and delegates to bind. bind checks
 * ivClose, pbLoadingClaim, tvContent and tvHeader in that order, throwing on the first missing
 * one. A binding therefore never holds a null view, and every field refers into the tree returned
 * by getRoot.
 */
package com.alvilin.eBenefit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvilin.eBenefit.R;

public final class DialogDetailClaimStatusBinding implements ViewBinding {
  /**
   * Top view; bind casts the root to LinearLayout, so a layout with another root type fails with
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ProgressBar pbLoadingClaim;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvHeader;

  /**
   * Private; bind is the only path in, and it passes only views it has checked for null.
   */
  private DialogDetailClaimStatusBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose,
      @NonNull ProgressBar pbLoadingClaim, @NonNull TextView tvContent,
      @NonNull TextView tvHeader) {
    this.rootView = rootView;
    this.ivClose = ivClose;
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
  public static DialogDetailClaimStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDetailClaimStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater; parent only guides layout params. When
    // attachToParent is true, parent must not be null, since addView is called on it.
    View root = inflater.inflate(R.layout.dialog_detail_claim_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDetailClaimStatusBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The order of the four lookups fixes the reported id: with tvContent and tvHeader both
    // absent, the message names tvContent only.
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.pbLoadingClaim;
      // A view with this id that is not a ProgressBar would fail the assignment with
      // ClassCastException instead of reaching the null check.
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

      // All four views were found.
      return new DialogDetailClaimStatusBinding((LinearLayout) rootView, ivClose, pbLoadingClaim,
          tvContent, tvHeader);
    }
    // id is the last one assigned before the break, turned into its "package:type/entry" resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
