/*
 * Binds the activity_telemedicine_webview layout: a LinearLayout root holding a progress bar, a
 * back container and an AdvancedWebView. inflate builds the layout and passes it to bind, which
 * checks the three ids in order and throws on the first one missing. Every field of a built
 * instance therefore refers to a real view.
 */
package com.alvilin.eBenefit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvilin.eBenefit.R;

import im.delight.android.webview.AdvancedWebView;

public final class ActivityTelemedicineWebviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RelativeLayout rBack;

  /**
   * This is the im.delight AdvancedWebView rather than the platform WebView, so callers use that
   * library's API on it.
   */
  @NonNull
  public final AdvancedWebView wvPrixa;

  private ActivityTelemedicineWebviewBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar pbLoading, @NonNull RelativeLayout rBack,
      @NonNull AdvancedWebView wvPrixa) {
    this.rootView = rootView;
    this.pbLoading = pbLoading;
    this.rBack = rBack;
    this.wvPrixa = wvPrixa;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTelemedicineWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTelemedicineWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only. Attaching is left to the check below, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_telemedicine_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTelemedicineWebviewBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out with id still set to the failing view, so the error path can report
    // its name.
    missingId: {
      id = R.id.pbLoading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.rBack;
      RelativeLayout rBack = ViewBindings.findChildViewById(rootView, id);
      if (rBack == null) {
        break missingId;
      }

      id = R.id.wvPrixa;
      AdvancedWebView wvPrixa = ViewBindings.findChildViewById(rootView, id);
      if (wvPrixa == null) {
        break missingId;
      }

      // The root is never looked up by id. It is cast to LinearLayout, which throws
      // ClassCastException if the layout's top element is of another type.
      return new ActivityTelemedicineWebviewBinding((LinearLayout) rootView, pbLoading, rBack,
          wvPrixa);
    }
    // Resolves the failing id to a name such as com.alvilin.eBenefit:id/wvPrixa for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
