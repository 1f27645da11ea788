/*
 * Gives typed access to the five views of the item_submit_claim_pdf_create layout: two
 * LinearLayouts, an image, a loader and a skeleton group. The inflate overloads create the tree
 * and delegate to bind. bind looks each view up by ID and calls the private constructor only if
 * all are present, so a returned binding never holds a null view.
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
import com.tuyenmonkey.mkloader.MKLoader;

import io.rmiri.skeleton.SkeletonGroup;

public final class ItemSubmitClaimPdfCreateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout cvCard;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final LinearLayout lAddPhoto;

  @NonNull
  public final MKLoader pbLoading;

  @NonNull
  public final SkeletonGroup skGroup;

  /**
   * Private so that only bind, after a complete set of lookups, can build an instance.
   */
  private ItemSubmitClaimPdfCreateBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cvCard, @NonNull ImageView ivImage, @NonNull LinearLayout lAddPhoto,
      @NonNull MKLoader pbLoading, @NonNull SkeletonGroup skGroup) {
    this.rootView = rootView;
    this.cvCard = cvCard;
    this.ivImage = ivImage;
    this.lAddPhoto = lAddPhoto;
    this.pbLoading = pbLoading;
    this.skGroup = skGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSubmitClaimPdfCreateBinding inflate(@NonNull LayoutInflater inflater) {
    // The null parent means root layout params from XML are not applied and the view is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSubmitClaimPdfCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, and the parent only contributes layout params. If
    // attachToParent is true, addView does the attaching and the parent must be non-null.
    View root = inflater.inflate(R.layout.item_submit_claim_pdf_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSubmitClaimPdfCreateBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go cvCard, ivImage, lAddPhoto, pbLoading, skGroup, each setting id first, so a break
    // leaves id naming the first view not found.
    missingId: {
      // The view with this ID is taken as a LinearLayout. A view of another type here fails with
      // ClassCastException at the assignment rather than through the missing-view path.
      id = R.id.cvCard;
      LinearLayout cvCard = ViewBindings.findChildViewById(rootView, id);
      if (cvCard == null) {
        break missingId;
      }

      id = R.id.ivImage;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.lAddPhoto;
      LinearLayout lAddPhoto = ViewBindings.findChildViewById(rootView, id);
      if (lAddPhoto == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      MKLoader pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.skGroup;
      SkeletonGroup skGroup = ViewBindings.findChildViewById(rootView, id);
      if (skGroup == null) {
        break missingId;
      }

      // Runs only after all five lookups succeeded. The cast needs the root to be a LinearLayout.
      return new ItemSubmitClaimPdfCreateBinding((LinearLayout) rootView, cvCard, ivImage,
          lAddPhoto, pbLoading, skGroup);
    }
    // Turns the ID of the first failed lookup into its resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
