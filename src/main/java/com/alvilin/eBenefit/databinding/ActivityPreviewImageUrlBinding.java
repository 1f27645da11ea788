/*
 * Binds a LinearLayout-rooted layout with just a zoomable PhotoView and an MKLoader spinner.
 * inflate creates the views and delegates to bind. bind resolves both children and returns them
 * with the root, or throws a NullPointerException naming whichever is missing first.
 */
package com.alvilin.eBenefit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;
import com.alvilin.eBenefit.R;
import com.tuyenmonkey.mkloader.MKLoader;

public final class ActivityPreviewImageUrlBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PhotoView ivImage;

  /**
   * A library loader view rather than a platform ProgressBar.
   */
  @NonNull
  public final MKLoader pbLoading;

  /**
   * Called only by bind once both children are found.
   */
  private ActivityPreviewImageUrlBinding(@NonNull LinearLayout rootView,
      @NonNull PhotoView ivImage, @NonNull MKLoader pbLoading) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.pbLoading = pbLoading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPreviewImageUrlBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPreviewImageUrlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root. The parent, if given, only
    // supplies layout params.
    View root = inflater.inflate(R.layout.activity_preview_image_url, parent, false);
    // A true flag with a null parent makes addView fail.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPreviewImageUrlBinding bind(@NonNull View rootView) {
    int id;
    // Two lookups. If ivImage is missing, pbLoading is never searched and the message names
    // ivImage.
    missingId: {
      id = R.id.ivImage;
      PhotoView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      MKLoader pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws.
      return new ActivityPreviewImageUrlBinding((LinearLayout) rootView, ivImage, pbLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // e.g. "com.alvilin.eBenefit:id/ivImage".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
