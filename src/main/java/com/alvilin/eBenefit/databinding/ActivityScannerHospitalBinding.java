/*
 * Binds the hospital scanner layout to typed references: a FrameLayout content area, three images,
 * a back container and two text views. The LinearLayout root is exposed twice, through getRoot and
 * as lParent. inflate builds R.layout.activity_scanner_hospital and hands the root to bind. bind
 * finds the seven children by id in order and throws a NullPointerException naming the first id it
 * cannot find.
 */
package com.alvilin.eBenefit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvilin.eBenefit.R;

public final class ActivityScannerHospitalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivFlashLight;

  @NonNull
  public final ImageView ivIcon;

  /**
   * Same object as rootView; bind sets it by a cast, not by a lookup.
   */
  @NonNull
  public final LinearLayout lParent;

  @NonNull
  public final RelativeLayout rBack;

  @NonNull
  public final TextView tvContentScan;

  @NonNull
  public final TextView tvTitle;

  private ActivityScannerHospitalBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout contentFrame, @NonNull ImageView ivBack, @NonNull ImageView ivFlashLight,
      @NonNull ImageView ivIcon, @NonNull LinearLayout lParent, @NonNull RelativeLayout rBack,
      @NonNull TextView tvContentScan, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.ivBack = ivBack;
    this.ivFlashLight = ivFlashLight;
    this.ivIcon = ivIcon;
    this.lParent = lParent;
    this.rBack = rBack;
    this.tvContentScan = tvContentScan;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScannerHospitalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScannerHospitalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, supplies layout params for the root; the view is added only when
    // attachToParent is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_scanner_hospital, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScannerHospitalBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The layout id content_frame maps to the field contentFrame. A view of another class under
      // this id fails with ClassCastException rather than the missing-id error.
      id = R.id.content_frame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.iv_Back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivFlashLight;
      ImageView ivFlashLight = ViewBindings.findChildViewById(rootView, id);
      if (ivFlashLight == null) {
        break missingId;
      }

      id = R.id.iv_Icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      // findChildViewById searches only below rootView, so the root cannot be found by its own id
      // and is cast instead. This cast throws ClassCastException if the root is not a
      // LinearLayout, before rBack and the text views are looked up.
      LinearLayout lParent = (LinearLayout) rootView;

      id = R.id.rBack;
      RelativeLayout rBack = ViewBindings.findChildViewById(rootView, id);
      if (rBack == null) {
        break missingId;
      }

      id = R.id.tvContentScan;
      TextView tvContentScan = ViewBindings.findChildViewById(rootView, id);
      if (tvContentScan == null) {
        break missingId;
      }

      id = R.id.tv_Title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView and lParent receive the same object, so both fields point to the root.
      return new ActivityScannerHospitalBinding((LinearLayout) rootView, contentFrame, ivBack,
          ivFlashLight, ivIcon, lParent, rBack, tvContentScan, tvTitle);
    }
    // The message gives the full resource name, for example
    // "com.alvilin.eBenefit:id/content_frame".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
