/*
 * Binds an image preview layout: a LinearLayout root with a zoomable PhotoView, an MKLoader
 * spinner and a text view. inflate builds the views and passes the root to bind. bind verifies
 * that all three children exist and stores them in final fields. If one is missing, it throws a
 * NullPointerException naming the first absent ID.
 */
package com.alvilin.eBenefit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;
import com.alvilin.eBenefit.R;
import com.tuyenmonkey.mkloader.MKLoader;

public final class ActivityPreviewImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PhotoView ivImage;

  /**
   * Despite the name, this is an MKLoader and not a ProgressBar, so only MKLoader and View methods
   * apply.
   */
  @NonNull
  public final MKLoader pbLoading;

  @NonNull
  public final TextView tvFile;

  /**
   * Private; instances come only through bind.
   */
  private ActivityPreviewImageBinding(@NonNull LinearLayout rootView, @NonNull PhotoView ivImage,
      @NonNull MKLoader pbLoading, @NonNull TextView tvFile) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.pbLoading = pbLoading;
    this.tvFile = tvFile;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPreviewImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attaches nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPreviewImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is attached manually below, so bind always gets the inflated root.
    View root = inflater.inflate(R.layout.activity_preview_image, parent, false);
    // Passing true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPreviewImageBinding bind(@NonNull View rootView) {
    int id;
    // Order is ivImage, pbLoading, tvFile. The first null exits the block with id still set to
    // that view's ID.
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

      id = R.id.tvFile;
      TextView tvFile = ViewBindings.findChildViewById(rootView, id);
      if (tvFile == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ActivityPreviewImageBinding((LinearLayout) rootView, ivImage, pbLoading, tvFile);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // e.g. "com.alvilin.eBenefit:id/tvFile".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
