/*
 * Gives typed access to the seven views of the item_submit_claim_add layout, including two cards,
 * an image, a loader, a skeleton group and a spacer. The inflate overloads create the tree and
 * pass it to bind, which looks up every view by ID before calling the private constructor. If a
 * view is missing, bind throws. A returned binding therefore always has all seven fields non-null.
 */
package com.alvilin.eBenefit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvilin.eBenefit.R;
import com.tuyenmonkey.mkloader.MKLoader;

import io.rmiri.skeleton.SkeletonGroup;

public final class ItemSubmitClaimAddBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cvCard;

  @NonNull
  public final CardView cvCardAddCamera;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final LinearLayout lAddPhoto;

  @NonNull
  public final MKLoader pbLoading;

  @NonNull
  public final SkeletonGroup skGroup;

  @NonNull
  public final Space spView;

  /**
   * Private so only bind, after all seven lookups succeed, can create an instance.
   */
  private ItemSubmitClaimAddBinding(@NonNull LinearLayout rootView, @NonNull CardView cvCard,
      @NonNull CardView cvCardAddCamera, @NonNull ImageView ivImage,
      @NonNull LinearLayout lAddPhoto, @NonNull MKLoader pbLoading,
      @NonNull SkeletonGroup skGroup, @NonNull Space spView) {
    this.rootView = rootView;
    this.cvCard = cvCard;
    this.cvCardAddCamera = cvCardAddCamera;
    this.ivImage = ivImage;
    this.lAddPhoto = lAddPhoto;
    this.pbLoading = pbLoading;
    this.skGroup = skGroup;
    this.spView = spView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSubmitClaimAddBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so layout params declared on the root in XML are dropped and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSubmitClaimAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, and the parent only provides layout params. When attachToParent
    // is true, addView attaches the root and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_submit_claim_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSubmitClaimAddBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow field order, from cvCard to spView. Each sets id first, so breaking out
    // leaves id naming the first view not found.
    missingId: {
      id = R.id.cvCard;
      CardView cvCard = ViewBindings.findChildViewById(rootView, id);
      if (cvCard == null) {
        break missingId;
      }

      id = R.id.cvCardAddCamera;
      CardView cvCardAddCamera = ViewBindings.findChildViewById(rootView, id);
      if (cvCardAddCamera == null) {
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

      // findChildViewById returns a generic type, so a view that has this ID but is not an
      // MKLoader fails with ClassCastException at this assignment.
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

      id = R.id.spView;
      Space spView = ViewBindings.findChildViewById(rootView, id);
      if (spView == null) {
        break missingId;
      }

      // Runs only after all seven views were found. The root must be a LinearLayout or the cast
      // throws.
      return new ItemSubmitClaimAddBinding((LinearLayout) rootView, cvCard, cvCardAddCamera, ivImage,
          lAddPhoto, pbLoading, skGroup, spView);
    }
    // Names the first missing view by turning its numeric ID into a resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
