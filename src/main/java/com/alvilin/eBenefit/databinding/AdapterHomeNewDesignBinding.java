/*
 * Binds the adapter_home_new_design layout: a LinearLayout root containing a LinearLayout with id
 * cardview, an image, a progress bar and a title. The inflate overloads pass the layout's root to
 * bind. bind looks up four children by id and throws a NullPointerException naming the first one
 * that is missing.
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

public final class AdapterHomeNewDesignBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout cardview;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final LinearLayout lParentContent;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final TextView tvTitle;

  private AdapterHomeNewDesignBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cardview, @NonNull ImageView ivImage,
      @NonNull LinearLayout lParentContent, @NonNull ProgressBar pbLoading,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cardview = cardview;
    this.ivImage = ivImage;
    this.lParentContent = lParentContent;
    this.pbLoading = pbLoading;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterHomeNewDesignBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterHomeNewDesignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching is done afterwards by addView, which
    // fails if attachToParent is true and the parent is null.
    View root = inflater.inflate(R.layout.adapter_home_new_design, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterHomeNewDesignBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Despite its id, this view is typed as a LinearLayout and is a child found by id, not the
      // root.
      id = R.id.cardview;
      LinearLayout cardview = ViewBindings.findChildViewById(rootView, id);
      if (cardview == null) {
        break missingId;
      }

      id = R.id.iv_Image;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      // lParentContent is the root itself, cast rather than looked up. This step cannot take the
      // missing-id path, and lParentContent and getRoot() refer to the same view; a root of
      // another type throws ClassCastException here.
      LinearLayout lParentContent = (LinearLayout) rootView;

      id = R.id.pb_Loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.tv_Title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new AdapterHomeNewDesignBinding((LinearLayout) rootView, cardview, ivImage,
          lParentContent, pbLoading, tvTitle);
    }
    // Example: if tv_Title is missing, id is R.id.tv_Title when the block exits, and the message
    // ends with id/tv_Title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
