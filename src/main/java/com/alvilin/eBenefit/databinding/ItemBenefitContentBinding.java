/*
 * Holds typed references into the item_benefit_content layout, a ConstraintLayout root with three
 * TextViews. Both inflate overloads end in bind, the only caller of the private constructor, so a
 * returned binding always has all three views. A layout lacking one of them makes bind throw
 * instead.
 */
package com.alvilin.eBenefit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvilin.eBenefit.R;

public final class ItemBenefitContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvContentNo;

  @NonNull
  public final TextView tvContentTitle;

  @NonNull
  public final TextView tvContentValue;

  private ItemBenefitContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvContentNo, @NonNull TextView tvContentTitle,
      @NonNull TextView tvContentValue) {
    this.rootView = rootView;
    this.tvContentNo = tvContentNo;
    this.tvContentTitle = tvContentTitle;
    this.tvContentValue = tvContentValue;
  }

  /**
   * Returns the view bind received, typed as ConstraintLayout rather than the plain View that
   * ViewBinding declares.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBenefitContentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBenefitContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view; addView runs only when attachToParent is true, and
    // then parent must be non-null.
    View root = inflater.inflate(R.layout.item_benefit_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBenefitContentBinding bind(@NonNull View rootView) {
    // Looks up each child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.tv_content_no;
      TextView tvContentNo = ViewBindings.findChildViewById(rootView, id);
      if (tvContentNo == null) {
        break missingId;
      }

      id = R.id.tv_content_title;
      TextView tvContentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvContentTitle == null) {
        break missingId;
      }

      id = R.id.tv_content_value;
      TextView tvContentValue = ViewBindings.findChildViewById(rootView, id);
      if (tvContentValue == null) {
        break missingId;
      }

      return new ItemBenefitContentBinding((ConstraintLayout) rootView, tvContentNo,
          tvContentTitle, tvContentValue);
    }
    // Reached only through a break, with id still holding the lookup that returned null. If
    // tv_content_title is absent, the message names tv_content_title and tv_content_value is never
    // searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
