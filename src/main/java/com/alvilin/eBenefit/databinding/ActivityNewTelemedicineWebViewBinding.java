/*
 * Binds a layout whose LinearLayout root holds a WebView, a progress bar and a back container.
 * inflate creates the view tree and hands its root to bind. bind resolves the three children in a
 * fixed order and wraps them together with the root, or throws a NullPointerException naming the
 * first ID it could not find. The fields are final, so they keep the same views for the binding's
 * lifetime.
 */
package com.alvilin.eBenefit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvilin.eBenefit.R;

public final class ActivityNewTelemedicineWebViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WebView newWvPrixa;

  @NonNull
  public final ProgressBar newpbLoadingPrixa;

  @NonNull
  public final RelativeLayout rBack;

  /**
   * Reached only from bind, once all three children have been found.
   */
  private ActivityNewTelemedicineWebViewBinding(@NonNull LinearLayout rootView,
      @NonNull WebView newWvPrixa, @NonNull ProgressBar newpbLoadingPrixa,
      @NonNull RelativeLayout rBack) {
    this.rootView = rootView;
    this.newWvPrixa = newWvPrixa;
    this.newpbLoadingPrixa = newpbLoadingPrixa;
    this.rBack = rBack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewTelemedicineWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a standalone root, with no parent and nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewTelemedicineWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only shapes layout params here. Attaching happens in the next step, so
    // bind always receives the inflated root itself.
    View root = inflater.inflate(R.layout.activity_new_telemedicine_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewTelemedicineWebViewBinding bind(@NonNull View rootView) {
    int id;
    // Order is WebView, then progress bar, then back container. A break leaves id at the first of
    // these that is missing.
    missingId: {
      id = R.id.newWvPrixa;
      WebView newWvPrixa = ViewBindings.findChildViewById(rootView, id);
      if (newWvPrixa == null) {
        break missingId;
      }

      id = R.id.newpbLoadingPrixa;
      ProgressBar newpbLoadingPrixa = ViewBindings.findChildViewById(rootView, id);
      if (newpbLoadingPrixa == null) {
        break missingId;
      }

      id = R.id.rBack;
      RelativeLayout rBack = ViewBindings.findChildViewById(rootView, id);
      if (rBack == null) {
        break missingId;
      }

      // rootView must be a LinearLayout or this cast throws.
      return new ActivityNewTelemedicineWebViewBinding((LinearLayout) rootView, newWvPrixa,
          newpbLoadingPrixa, rBack);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reports e.g. "com.alvilin.eBenefit:id/rBack" when that view is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
