/*
 * Gives typed, non-null access to the views of the layout it inflates: a LinearLayout root holding
 * an icon, a progress bar, a back container, a title text and a WebView. Both inflate overloads
 * end in bind. bind looks up each required child once and then either builds the holder or throws
 * a NullPointerException naming the first missing ID. Callers keep the returned instance and read
 * its final fields instead of repeating view lookups.
 */
package com.alvilin.eBenefit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvilin.eBenefit.R;

public final class ActivityNewChatbotBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RelativeLayout rBack;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final WebView wvChat2;

  /**
   * Private, so instances come only from bind, after every argument has passed its null check
   * there.
   */
  private ActivityNewChatbotBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIcon,
      @NonNull ProgressBar pbLoading, @NonNull RelativeLayout rBack, @NonNull TextView tvTitle,
      @NonNull WebView wvChat2) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.pbLoading = pbLoading;
    this.rBack = rBack;
    this.tvTitle = tvTitle;
    this.wvChat2 = wvChat2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewChatbotBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes in the XML have no container to resolve
    // against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewChatbotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here and attaching is done by hand below, so the inflated root
    // is returned rather than the parent. A given parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_new_chatbot, parent, false);
    // attachToParent true needs a non-null parent; with a null parent, addView would be called on
    // null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewChatbotBinding bind(@NonNull View rootView) {
    // After a break this still holds the ID of the view that was not found, which the error
    // message then uses.
    int id;
    // Lookups run in a fixed order and stop at the first absent view, so later views are never
    // searched. If both pbLoading and wvChat2 are absent, only pbLoading is reported.
    missingId: {
      id = R.id.iv_Icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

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

      id = R.id.tv_Title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.wvChat2;
      WebView wvChat2 = ViewBindings.findChildViewById(rootView, id);
      if (wvChat2 == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound root is not a LinearLayout.
      return new ActivityNewChatbotBinding((LinearLayout) rootView, ivIcon, pbLoading, rBack,
          tvTitle, wvChat2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name, e.g. "com.alvilin.eBenefit:id/wvChat2".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
