/*
 * Binds the activity_splash_new_design layout, a RelativeLayout root holding one splash image, to
 * typed fields. bind looks up the image by id and fails with a NullPointerException naming that id
 * if it is absent. Otherwise it stores the root twice.
 */
package com.alvilin.eBenefit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvilin.eBenefit.R;

public final class ActivitySplashNewDesignBinding implements ViewBinding {
  /**
   * Returned by getRoot; the public rootView field refers to the same object.
   */
  @NonNull
  private final RelativeLayout rootView_;

  @NonNull
  public final ImageView ivImageSplash;

  @NonNull
  public final RelativeLayout rootView;

  private ActivitySplashNewDesignBinding(@NonNull RelativeLayout rootView_,
      @NonNull ImageView ivImageSplash, @NonNull RelativeLayout rootView) {
    this.rootView_ = rootView_;
    this.ivImageSplash = ivImageSplash;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivitySplashNewDesignBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashNewDesignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout root, which bind needs; attaching happens
    // below and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_splash_new_design, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashNewDesignBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivImageSplash;
      ImageView ivImageSplash = ViewBindings.findChildViewById(rootView, id);
      if (ivImageSplash == null) {
        break missingId;
      }

      // The root itself fills the public rootView field; no id lookup is done for it.
      RelativeLayout rootContainer = (RelativeLayout) rootView;

      return new ActivitySplashNewDesignBinding((RelativeLayout) rootView, ivImageSplash,
          rootContainer);
    }
    // Only the ivImageSplash lookup can break out of the block, so this message always names that
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
