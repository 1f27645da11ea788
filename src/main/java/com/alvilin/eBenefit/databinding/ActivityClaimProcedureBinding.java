/*
 * Gives typed access to R.layout.activity_claim_procedure's root LinearLayout and its two required
 * children. Both inflate overloads inflate without attaching, add the view to the parent
 * themselves when asked, and hand the root to bind. bind looks up each child by id and returns the
 * binding, or throws if a child is missing.
 */
package com.alvilin.eBenefit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvilin.eBenefit.R;

/**
 * Binding for R.layout.activity_claim_procedure: the claim-form strip (rvForm) and the skeleton
 * shown while the forms load.
 */
public final class ActivityClaimProcedureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvForm;

  @NonNull
  public final View skeletonForm;

  private ActivityClaimProcedureBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvForm, @NonNull View skeletonForm) {
    this.rootView = rootView;
    this.rvForm = rvForm;
    this.skeletonForm = skeletonForm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityClaimProcedureBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout_ attributes get no parent to apply to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityClaimProcedureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the returned view as the layout's own root, which bind needs to
    // cast to LinearLayout.
    View root = inflater.inflate(R.layout.activity_claim_procedure, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityClaimProcedureBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block is left with break at the first id not found; id still holds that id for
    // the message below.
    missingId: {
      id = R.id.rvForm;
      RecyclerView rvForm = ViewBindings.findChildViewById(rootView, id);
      if (rvForm == null) {
        break missingId;
      }

      id = R.id.skeletonForm;
      View skeletonForm = ViewBindings.findChildViewById(rootView, id);
      if (skeletonForm == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout, so binding a view of another type throws
      // ClassCastException.
      return new ActivityClaimProcedureBinding((LinearLayout) rootView, rvForm, skeletonForm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if skeletonForm is absent, the message ends with the resource name of
    // R.id.skeletonForm.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
