/*
 * Wraps the item_choose_member_card layout: a LinearLayout root containing a nested LinearLayout,
 * an ImageView, a SkeletonGroup and three TextViews. inflate builds the tree and passes it to
 * bind, which looks up the six children in a fixed order. It constructs the binding only once
 * every one is found. The fields are final and public, so callers read them directly rather than
 * searching the tree again.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvilin.eBenefit.R;

import io.rmiri.skeleton.SkeletonGroup;

public final class ItemChooseMemberCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A child found by id, distinct from rootView even though both are LinearLayouts.
   */
  @NonNull
  public final LinearLayout cvParent;

  @NonNull
  public final ImageView ivBackground;

  /**
   * The SkeletonGroup type is checked only when bind assigns the lookup result, so a view with
   * this id of a different class fails there with ClassCastException.
   */
  @NonNull
  public final SkeletonGroup skeletonGroup;

  @NonNull
  public final TextView tvCompanyName;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNumber;

  private ItemChooseMemberCardBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cvParent, @NonNull ImageView ivBackground,
      @NonNull SkeletonGroup skeletonGroup, @NonNull TextView tvCompanyName,
      @NonNull TextView tvName, @NonNull TextView tvNumber) {
    this.rootView = rootView;
    this.cvParent = cvParent;
    this.ivBackground = ivBackground;
    this.skeletonGroup = skeletonGroup;
    this.tvCompanyName = tvCompanyName;
    this.tvName = tvName;
    this.tvNumber = tvNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChooseMemberCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChooseMemberCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; the addView below is the only place the root joins parent.
    View root = inflater.inflate(R.layout.item_choose_member_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChooseMemberCardBinding bind(@NonNull View rootView) {
    // Looks up each child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Lookups stop at the first null. A layout missing both ivBackground and tvName reports only
      // ivBackground, since that check comes first.
      id = R.id.cvParent;
      LinearLayout cvParent = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.tvCompanyName;
      TextView tvCompanyName = ViewBindings.findChildViewById(rootView, id);
      if (tvCompanyName == null) {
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

      return new ItemChooseMemberCardBinding((LinearLayout) rootView, cvParent, ivBackground,
          skeletonGroup, tvCompanyName, tvName, tvNumber);
    }
    // The id is resolved to its full resource name only on failure, so a successful bind does no
    // resource-name lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
