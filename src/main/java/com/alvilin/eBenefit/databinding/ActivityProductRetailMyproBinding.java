/*
 * Binds a layout whose ConstraintLayout root holds a close button, a top bar, a page title, a
 * progress bar and a WebView. The root also doubles as the main field. inflate creates the views
 * and calls bind. bind finds each child in order, returning a holder with final fields or throwing
 * a NullPointerException naming the first missing ID. main is taken from the root directly and is
 * never looked up.
 */
package com.alvilin.eBenefit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvilin.eBenefit.R;

public final class ActivityProductRetailMyproBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnClose;

  /**
   * Refers to the same object as the root field, so main and getRoot return one and the same
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final LinearLayout topBar;

  @NonNull
  public final TextView tvPageTitle;

  @NonNull
  public final WebView webView;

  /**
   * Private; bind passes the root twice, once as the root and once as main.
   */
  private ActivityProductRetailMyproBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnClose, @NonNull ConstraintLayout main, @NonNull ProgressBar pbLoading,
      @NonNull LinearLayout topBar, @NonNull TextView tvPageTitle, @NonNull WebView webView) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.main = main;
    this.pbLoading = pbLoading;
    this.topBar = topBar;
    this.tvPageTitle = tvPageTitle;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProductRetailMyproBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProductRetailMyproBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind receives the layout root. Attaching, when asked for, follows in
    // the next step.
    View root = inflater.inflate(R.layout.activity_product_retail_mypro, parent, false);
    // A true flag needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProductRetailMyproBinding bind(@NonNull View rootView) {
    int id;
    // Tracks the ID under lookup, so the throw after the block can name the failed view.
    missingId: {
      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      // The root view itself is the "main" layout.
      ConstraintLayout main = (ConstraintLayout) rootView;

      // main needs no null check because it is the root itself; a lookup that only searches below
      // the root would not find it. A failure from here on names pbLoading, topBar, tvPageTitle or
      // webView. A non-ConstraintLayout root has already thrown ClassCastException at the cast
      // above, after btnClose was found.
      id = R.id.pbLoading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.topBar;
      LinearLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tvPageTitle;
      TextView tvPageTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPageTitle == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Both references point at the same ConstraintLayout, so main and getRoot never differ.
      return new ActivityProductRetailMyproBinding((ConstraintLayout) rootView, btnClose, main,
          pbLoading, topBar, tvPageTitle, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // e.g. "com.alvilin.eBenefit:id/topBar" when the top bar is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
