/*
 * Gives typed access to the FAQ answer screen: two title text views and two web views, one pair
 * per language. inflate builds the view tree and passes it to bind. bind looks up the four ids and
 * returns a binding only if every one is found, throwing otherwise.
 */
package com.alvilin.eBenefit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvilin.eBenefit.R;

/**
 * Binding for R.layout.activity_faq_detail: the answer in both languages, each a title over a
 * web view.
 */
public final class ActivityFaqDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleEn;

  @NonNull
  public final WebView webview;

  @NonNull
  public final WebView webviewEn;

  private ActivityFaqDetailBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle,
      @NonNull TextView tvTitleEn, @NonNull WebView webview, @NonNull WebView webviewEn) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.tvTitleEn = tvTitleEn;
    this.webview = webview;
    this.webviewEn = webviewEn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFaqDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFaqDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout params here. The view joins it through addView
    // below only when attachToParent is true, which then requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_faq_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFaqDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup assigns id before searching, so the break leaves id naming the first view
    // missing; tvTitle is checked first, then tvTitleEn, webview and webviewEn.
    missingId: {
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTitleEn;
      TextView tvTitleEn = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleEn == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      id = R.id.webviewEn;
      WebView webviewEn = ViewBindings.findChildViewById(rootView, id);
      if (webviewEn == null) {
        break missingId;
      }

      return new ActivityFaqDetailBinding((LinearLayout) rootView, tvTitle, tvTitleEn, webview,
          webviewEn);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message is
    // readable, e.g. com.alvilin.eBenefit:id/webviewEn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
