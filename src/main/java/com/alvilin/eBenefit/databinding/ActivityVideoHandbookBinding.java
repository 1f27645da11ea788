/*
 * Binds the activity_video_handbook layout: a LinearLayout root with an MKLoader loading
 * indicator, a RecyclerView for a video list and a title TextView. inflate creates the view tree
 * and hands it to bind. bind resolves the three children by id in a fixed order and throws with
 * the name of the first id it cannot find.
 */
package com.alvilin.eBenefit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvilin.eBenefit.R;
import com.tuyenmonkey.mkloader.MKLoader;

public final class ActivityVideoHandbookBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is an MKLoader view from the tuyenmonkey library, not a platform ProgressBar, even though
   * the id is pbLoading.
   */
  @NonNull
  public final MKLoader pbLoading;

  @NonNull
  public final RecyclerView rvListVideo;

  @NonNull
  public final TextView tvTitle;

  private ActivityVideoHandbookBinding(@NonNull LinearLayout rootView, @NonNull MKLoader pbLoading,
      @NonNull RecyclerView rvListVideo, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.pbLoading = pbLoading;
    this.rvListVideo = rvListVideo;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoHandbookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoHandbookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_video_handbook, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoHandbookBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in this order, so if several views are missing, only pbLoading is reported.
      id = R.id.pbLoading;
      MKLoader pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.rvListVideo;
      RecyclerView rvListVideo = ViewBindings.findChildViewById(rootView, id);
      if (rvListVideo == null) {
        break missingId;
      }

      // The field tvTitle maps to the id tv_Title. The name must match the layout exactly,
      // underscore and case included, or bind throws.
      id = R.id.tv_Title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Cast happens only after all three children are found; a non-LinearLayout root throws
      // ClassCastException here.
      return new ActivityVideoHandbookBinding((LinearLayout) rootView, pbLoading, rvListVideo,
          tvTitle);
    }
    // Reports the last id tried, which is the one that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
