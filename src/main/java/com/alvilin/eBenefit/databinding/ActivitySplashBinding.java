/*
 * Binds the splash layout's logo, loading row, progress bar and three text views to typed fields
 * over a RelativeLayout root. The inflate methods inflate activity_splash and hand the root to
 * bind. bind finds the six children in a fixed order and throws a NullPointerException naming the
 * first one that is missing.
 */
package com.alvilin.eBenefit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvilin.eBenefit.R;
import com.alvilin.eBenefit.util.progressbar.MaterialProgressBar;

public final class ActivitySplashBinding implements ViewBinding {
  /**
   * Returned by getRoot; set from the view given to bind, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final LinearLayout lLoading;

  @NonNull
  public final MaterialProgressBar pbLoading;

  @NonNull
  public final TextView tvSplash1;

  @NonNull
  public final TextView tvSplash2;

  @NonNull
  public final TextView tvVersion;

  /**
   * Private; every instance comes from bind with all six views already found.
   */
  private ActivitySplashBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivLogo,
      @NonNull LinearLayout lLoading, @NonNull MaterialProgressBar pbLoading,
      @NonNull TextView tvSplash1, @NonNull TextView tvSplash2, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.ivLogo = ivLogo;
    this.lLoading = lLoading;
    this.pbLoading = pbLoading;
    this.tvSplash1 = tvSplash1;
    this.tvSplash2 = tvSplash2;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value as the inflated root instead of parent, while parent still
    // shapes the root's layout params.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    // With attachToParent true, parent must not be null, since it receives addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_Logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.lLoading;
      LinearLayout lLoading = ViewBindings.findChildViewById(rootView, id);
      if (lLoading == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      // The view under this id must be the app's MaterialProgressBar class or a subclass, or the
      // assignment from the lookup fails with a ClassCastException.
      MaterialProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.tv_Splash1;
      TextView tvSplash1 = ViewBindings.findChildViewById(rootView, id);
      if (tvSplash1 == null) {
        break missingId;
      }

      id = R.id.tv_Splash2;
      TextView tvSplash2 = ViewBindings.findChildViewById(rootView, id);
      if (tvSplash2 == null) {
        break missingId;
      }

      id = R.id.tv_Version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      return new ActivitySplashBinding((RelativeLayout) rootView, ivLogo, lLoading, pbLoading,
          tvSplash1, tvSplash2, tvVersion);
    }
    // id holds the last id tried, which is the missing one: if tv_Splash1 is absent, the message
    // names it and tv_Splash2 and tv_Version are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
