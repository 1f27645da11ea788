/*
 * Binds the member card list item layout: a LinearLayout root holding a CardView, a background
 * image, a SkeletonGroup and two text views. Both inflate overloads end in bind, and bind can also
 * be called on an existing view tree. bind checks the five children in a fixed order and stops at
 * the first absent one, throwing with its resource name. Otherwise it builds the instance, whose
 * final fields then stay tied to that tree's views.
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

public final class ItemListMemberCardBinding implements ViewBinding {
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

  private ItemListMemberCardBinding(@NonNull LinearLayout rootView, @NonNull CardView cvParent,
      @NonNull ImageView ivBackground, @NonNull SkeletonGroup skeletonGroup,
      @NonNull TextView tvName, @NonNull TextView tvNumber) {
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
  public static ItemListMemberCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListMemberCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false here even when attaching, so parent only supplies layout params. addView below
    // does the attaching, and a null parent with attachToParent true throws NullPointerException
    // there.
    View root = inflater.inflate(R.layout.item_list_member_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListMemberCardBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be named in the exception.
    int id;
    missingId: {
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

      // The SkeletonGroup from the skeleton library is required like the other children, so a
      // layout without this id cannot be bound.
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

      // The root cast happens last, after all children are found. A root that is not a
      // LinearLayout throws ClassCastException instead of the missing-view message.
      return new ItemListMemberCardBinding((LinearLayout) rootView, cvParent, ivBackground,
          skeletonGroup, tvName, tvNumber);
    }
    // Example: if ivBackground is absent, id still equals R.id.ivBackground when control breaks
    // here, so the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
