/*
 * Binds the views of the activity_scanner_submit layout to typed fields so callers can reach them
 * without repeated lookups. Both inflate methods end in bind, and bind can also take a root that
 * was inflated elsewhere. bind looks up each required child by id in a fixed order and builds the
 * object only when every one is found. The first missing id stops the lookups with a
 * NullPointerException naming that id. The root must be a RelativeLayout, because it is cast to
 * one.
 */
package com.alvilin.eBenefit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvilin.eBenefit.R;
import com.tuyenmonkey.mkloader.MKLoader;

public final class ActivityScannerSubmitBinding implements ViewBinding {
  /**
   * Root of the inflated layout, handed out by getRoot; it is the same object as lParent.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final LinearLayout lButton;

  /**
   * Not looked up by id: bind sets it to the root view itself, so lParent and rootView always
   * refer to one RelativeLayout.
   */
  @NonNull
  public final RelativeLayout lParent;

  @NonNull
  public final MKLoader pbLoadingBenefit;

  @NonNull
  public final MKLoader pbLoadingCardNo;

  @NonNull
  public final MKLoader pbLoadingInfoScan;

  @NonNull
  public final RelativeLayout rBack;

  @NonNull
  public final Spinner spBenefit;

  @NonNull
  public final Spinner spMember;

  @NonNull
  public final TextView tvCodeProvider;

  @NonNull
  public final TextView tvContentScan;

  @NonNull
  public final TextView tvInfoScan;

  @NonNull
  public final TextView tvNameProvider;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so bind is the only way to build an instance, and every view passed here has already
   * passed its null check.
   */
  private ActivityScannerSubmitBinding(@NonNull RelativeLayout rootView, @NonNull Button btnSubmit,
      @NonNull ImageView ivBack, @NonNull ImageView ivIcon, @NonNull LinearLayout lButton,
      @NonNull RelativeLayout lParent, @NonNull MKLoader pbLoadingBenefit,
      @NonNull MKLoader pbLoadingCardNo, @NonNull MKLoader pbLoadingInfoScan,
      @NonNull RelativeLayout rBack, @NonNull Spinner spBenefit, @NonNull Spinner spMember,
      @NonNull TextView tvCodeProvider, @NonNull TextView tvContentScan,
      @NonNull TextView tvInfoScan, @NonNull TextView tvNameProvider, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.ivBack = ivBack;
    this.ivIcon = ivIcon;
    this.lButton = lButton;
    this.lParent = lParent;
    this.pbLoadingBenefit = pbLoadingBenefit;
    this.pbLoadingCardNo = pbLoadingCardNo;
    this.pbLoadingInfoScan = pbLoadingInfoScan;
    this.rBack = rBack;
    this.spBenefit = spBenefit;
    this.spMember = spMember;
    this.tvCodeProvider = tvCodeProvider;
    this.tvContentScan = tvContentScan;
    this.tvInfoScan = tvInfoScan;
    this.tvNameProvider = tvNameProvider;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScannerSubmitBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no container-derived layout params until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScannerSubmitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so the inflater returns the layout root rather than parent; a non-null
    // parent still lets it build matching layout params for the root.
    View root = inflater.inflate(R.layout.activity_scanner_submit, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScannerSubmitBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before the null check; a null result breaks out of this
    // labelled block to the error path below, so reaching the return means every view was found.
    missingId: {
      id = R.id.btnSubmit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.iv_Back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_Icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.lButton;
      LinearLayout lButton = ViewBindings.findChildViewById(rootView, id);
      if (lButton == null) {
        break missingId;
      }

      // Taken from the root itself instead of by a child lookup, so a root of any other type fails
      // here with a ClassCastException.
      RelativeLayout lParent = (RelativeLayout) rootView;

      id = R.id.pbLoadingBenefit;
      MKLoader pbLoadingBenefit = ViewBindings.findChildViewById(rootView, id);
      if (pbLoadingBenefit == null) {
        break missingId;
      }

      id = R.id.pbLoadingCardNo;
      MKLoader pbLoadingCardNo = ViewBindings.findChildViewById(rootView, id);
      if (pbLoadingCardNo == null) {
        break missingId;
      }

      id = R.id.pbLoadingInfoScan;
      MKLoader pbLoadingInfoScan = ViewBindings.findChildViewById(rootView, id);
      if (pbLoadingInfoScan == null) {
        break missingId;
      }

      id = R.id.rBack;
      RelativeLayout rBack = ViewBindings.findChildViewById(rootView, id);
      if (rBack == null) {
        break missingId;
      }

      id = R.id.spBenefit;
      Spinner spBenefit = ViewBindings.findChildViewById(rootView, id);
      if (spBenefit == null) {
        break missingId;
      }

      id = R.id.spMember;
      Spinner spMember = ViewBindings.findChildViewById(rootView, id);
      if (spMember == null) {
        break missingId;
      }

      id = R.id.tvCodeProvider;
      TextView tvCodeProvider = ViewBindings.findChildViewById(rootView, id);
      if (tvCodeProvider == null) {
        break missingId;
      }

      id = R.id.tvContentScan;
      TextView tvContentScan = ViewBindings.findChildViewById(rootView, id);
      if (tvContentScan == null) {
        break missingId;
      }

      id = R.id.tvInfoScan;
      TextView tvInfoScan = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoScan == null) {
        break missingId;
      }

      id = R.id.tvNameProvider;
      TextView tvNameProvider = ViewBindings.findChildViewById(rootView, id);
      if (tvNameProvider == null) {
        break missingId;
      }

      id = R.id.tv_Title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ActivityScannerSubmitBinding((RelativeLayout) rootView, btnSubmit, ivBack, ivIcon,
          lButton, lParent, pbLoadingBenefit, pbLoadingCardNo, pbLoadingInfoScan, rBack, spBenefit,
          spMember, tvCodeProvider, tvContentScan, tvInfoScan, tvNameProvider, tvTitle);
    }
    // Reached only through a break, so id still holds the first id whose lookup failed: if
    // btnSubmit, iv_Back and iv_Icon are found but lButton is not, the message names lButton and
    // the later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
