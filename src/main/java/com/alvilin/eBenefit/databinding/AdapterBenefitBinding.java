/*
 * Binds adapter_benefit, an item layout whose LinearLayout root wraps a CardView with an image, a
 * title and a content text. When inflate is called with a parent and attachToParent false, the
 * parent only supplies layout params and the row is not added to it. bind resolves the four
 * children in order and throws naming the first missing id.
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

public final class AdapterBenefitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A child CardView found by id. By contrast, lParent in the old-design binding is the root
   * itself.
   */
  @NonNull
  public final CardView cvParent;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  private AdapterBenefitBinding(@NonNull LinearLayout rootView, @NonNull CardView cvParent,
      @NonNull ImageView ivImage, @NonNull TextView tvContent, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cvParent = cvParent;
    this.ivImage = ivImage;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterBenefitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterBenefitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Same split as the other bindings: parent for layout params, attachment done separately only
    // on request.
    View root = inflater.inflate(R.layout.adapter_benefit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterBenefitBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cvParent;
      CardView cvParent = ViewBindings.findChildViewById(rootView, id);
      if (cvParent == null) {
        break missingId;
      }

      // The ids mix styles (iv_Image, tvContent, tv_Title). Each must match the layout exactly or
      // bind throws.
      id = R.id.iv_Image;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_Title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Cast after all lookups succeed; a root of another type throws ClassCastException.
      return new AdapterBenefitBinding((LinearLayout) rootView, cvParent, ivImage, tvContent,
          tvTitle);
    }
    // The message carries the full resource name of the first missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
