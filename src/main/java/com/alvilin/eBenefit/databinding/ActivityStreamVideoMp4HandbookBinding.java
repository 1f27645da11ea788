/*
 * Binds the activity_stream_video_mp4_handbook layout to typed fields: a VideoView, a ProgressBar,
 * a nested RelativeLayout and an AppCompat Toolbar under a RelativeLayout root. Both inflate
 * methods end in bind. bind finds the four views in a fixed order and throws a
 * NullPointerException naming the first id it cannot resolve.
 */
package com.alvilin.eBenefit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvilin.eBenefit.R;

public final class ActivityStreamVideoMp4HandbookBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final VideoView myVideo;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RelativeLayout rParent;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private; only bind builds instances, and only after all four lookups succeed.
   */
  private ActivityStreamVideoMp4HandbookBinding(@NonNull RelativeLayout rootView,
      @NonNull VideoView myVideo, @NonNull ProgressBar pbLoading, @NonNull RelativeLayout rParent,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.myVideo = myVideo;
    this.pbLoading = pbLoading;
    this.rParent = rParent;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStreamVideoMp4HandbookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStreamVideoMp4HandbookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the inflated root itself rather than parent; parent only supplies layout
    // params here.
    View root = inflater.inflate(R.layout.activity_stream_video_mp4_handbook, parent, false);
    // When attachToParent is true, parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStreamVideoMp4HandbookBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.myVideo;
      VideoView myVideo = ViewBindings.findChildViewById(rootView, id);
      if (myVideo == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.rParent;
      RelativeLayout rParent = ViewBindings.findChildViewById(rootView, id);
      if (rParent == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // This Toolbar is the AppCompat class, so the view under this id must be that type for the
      // assignment to succeed.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityStreamVideoMp4HandbookBinding((RelativeLayout) rootView, myVideo, pbLoading,
          rParent, toolbar);
    }
    // id is the failed lookup: with myVideo found but pbLoading absent, the message names
    // pbLoading, and rParent and toolbar are skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
