/*
 * Gives typed access to the item_submit_claim_pdf layout: a LinearLayout root with an image view
 * and a SkeletonGroup. inflate builds the tree and calls bind, which finds both views or throws
 * before constructing.
 */
package com.alvilin.eBenefit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvilin.eBenefit.R;

import io.rmiri.skeleton.SkeletonGroup;

public final class ItemSubmitClaimPdfBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final SkeletonGroup skGroup;

  private ItemSubmitClaimPdfBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivImage,
      @NonNull SkeletonGroup skGroup) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.skGroup = skGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSubmitClaimPdfBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's XML layout params are ignored and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSubmitClaimPdfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from the parent, while attaching is done by addView below. attachToParent
    // true therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.item_submit_claim_pdf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSubmitClaimPdfBinding bind(@NonNull View rootView) {
    int id;
    // ivImage is looked up before skGroup, and id is updated before each lookup, so the exception
    // names the first of the two not found.
    missingId: {
      id = R.id.ivImage;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.skGroup;
      SkeletonGroup skGroup = ViewBindings.findChildViewById(rootView, id);
      if (skGroup == null) {
        break missingId;
      }

      // Only reached with both views present. The root must be a LinearLayout or this cast throws.
      return new ItemSubmitClaimPdfBinding((LinearLayout) rootView, ivImage, skGroup);
    }
    // Resolves the failed ID to a resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
