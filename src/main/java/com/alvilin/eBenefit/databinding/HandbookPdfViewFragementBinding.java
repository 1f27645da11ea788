/*
 * Binds a layout whose LinearLayout root holds a ProgressBar and an ObservableWebView, exposing
 * both as final fields. Either inflate overload inflates the layout and hands its root to bind.
 * bind resolves the progress bar and then the web view, and returns a binding only when both
 * exist.
 */
package com.alvilin.eBenefit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvilin.eBenefit.R;
import com.alvilin.eBenefit.util.webview.ObservableWebView;

public final class HandbookPdfViewFragementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * If the view under this id is not an ObservableWebView, the assignment in bind fails with
   * ClassCastException.
   */
  @NonNull
  public final ObservableWebView webView;

  private HandbookPdfViewFragementBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull ObservableWebView webView) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HandbookPdfViewFragementBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no layout params from one and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HandbookPdfViewFragementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false; the explicit addView below attaches it when requested.
    View root = inflater.inflate(R.layout.handbook_pdf_view_fragement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HandbookPdfViewFragementBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so the error can name the missing view.
    int id;
    missingId: {
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.webView;
      ObservableWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new HandbookPdfViewFragementBinding((LinearLayout) rootView, progressBar, webView);
    }
    // Only reached through a break, so id names the lookup that failed, and the
    // NullPointerException message carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
