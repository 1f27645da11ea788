/*
 * Binds the new design member card list item, exposing a LinearLayout root, a CardView, a
 * background image, a SkeletonGroup and name and number text views. Callers go through either
 * inflate overload or call bind on a tree they already have. bind checks each child in a fixed
 * order, throws a NullPointerException naming the first absent id, and otherwise creates the
 * instance through the private constructor. The final fields are assigned once there and never
 * change afterwards.
 */
package com.alvilin.eBenefit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvilin.eBenefit.R;

import io.rmiri.skeleton.SkeletonGroup;

/**
 * Has the same public fields and types as ItemListMemberCardBinding, but the two classes share no
 * type beyond ViewBinding, so code must name one or the other.
 */
public final class ItemListMemberCardNewDesignBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cvParent;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final SkeletonGroup skeletonGroup;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNumber;

  private ItemListMemberCardNewDesignBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cvParent, @NonNull ImageView ivBackground,
      @NonNull SkeletonGroup skeletonGroup, @NonNull TextView tvName, @NonNull TextView tvNumber) {
    this.rootView = rootView;
    this.cvParent = cvParent;
    this.ivBackground = ivBackground;
    this.skeletonGroup = skeletonGroup;
    this.tvName = tvName;
    this.tvNumber = tvNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListMemberCardNewDesignBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching. The root's layout_ attributes therefore
    // produce no layout params until the view is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListMemberCardNewDesignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates the new design layout resource. attachToParent is applied only through addView
    // below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_list_member_card_new_design, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListMemberCardNewDesignBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be named in the exception.
    int id;
    missingId: {
      // Lookups run in field order, and the first null result decides which id appears in the
      // error.
      id = R.id.cvParent;
      CardView cvParent = ViewBindings.findChildViewById(rootView, id);
      if (cvParent == null) {
        break missingId;
      }

      id = R.id.ivBackground;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.skeletonGroup;
      SkeletonGroup skeletonGroup = ViewBindings.findChildViewById(rootView, id);
      if (skeletonGroup == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvNumber;
      TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      // Reached only after all five lookups return non-null. The root must be a LinearLayout or
      // the cast throws ClassCastException.
      return new ItemListMemberCardNewDesignBinding((LinearLayout) rootView, cvParent, ivBackground,
          skeletonGroup, tvName, tvNumber);
    }
    // Only a break reaches this point. getResourceName converts the id of the failed lookup into
    // its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
