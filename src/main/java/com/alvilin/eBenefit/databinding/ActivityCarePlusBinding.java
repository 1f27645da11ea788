/*
 * Binds the views of the care plus layout, whose LinearLayout root holds a back button, a loading
 * container with its loader, and a WellnessComposeView. inflate builds R.layout.activity_care_plus
 * and passes the root to bind. bind requires each looked-up child and throws with the resource
 * name of the first one missing. The root is exposed twice, through getRoot() and through the
 * public field main.
 */
package com.alvilin.eBenefit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dallefen.mindfulnesslibrary.bridgeview.WellnessComposeView;
import com.alvilin.eBenefit.R;
import com.tuyenmonkey.mkloader.MKLoader;

public final class ActivityCarePlusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final LinearLayout lrLoading;

  /**
   * Same object as getRoot(); bind assigns it by casting the root, not by a lookup.
   */
  @NonNull
  public final LinearLayout main;

  @NonNull
  public final MKLoader progressBar;

  @NonNull
  public final WellnessComposeView wellnessView;

  private ActivityCarePlusBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnBack,
      @NonNull LinearLayout lrLoading, @NonNull LinearLayout main, @NonNull MKLoader progressBar,
      @NonNull WellnessComposeView wellnessView) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.lrLoading = lrLoading;
    this.main = main;
    this.progressBar = progressBar;
    this.wellnessView = wellnessView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCarePlusBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment; the caller adds getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCarePlusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root instead of parent; attaching afterwards through
    // addView requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_care_plus, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCarePlusBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.lrLoading;
      LinearLayout lrLoading = ViewBindings.findChildViewById(rootView, id);
      if (lrLoading == null) {
        break missingId;
      }

      // A cast rather than a search, so this step never breaks out of the block; a root that is
      // not a LinearLayout throws ClassCastException before progressBar is checked.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.progressBar;
      MKLoader progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.wellnessView;
      WellnessComposeView wellnessView = ViewBindings.findChildViewById(rootView, id);
      if (wellnessView == null) {
        break missingId;
      }

      return new ActivityCarePlusBinding((LinearLayout) rootView, btnBack, lrLoading, main,
          progressBar, wellnessView);
    }
    // For example, if wellnessView alone is missing, every earlier check has passed, id equals
    // R.id.wellnessView, and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
