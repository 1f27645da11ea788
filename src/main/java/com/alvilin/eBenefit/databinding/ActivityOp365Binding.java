/*
 * Binds a layout with a RelativeLayout root and six required descendants: a FrameLayout, a back
 * image, a progress bar, a back container, a label and a WebView. Both inflate overloads inflate
 * the layout and pass the root to bind. bind checks the children one by one in declaration order.
 * Only when all six are present does it return a holder whose final fields point at them.
 * Otherwise it throws a NullPointerException naming the first absent ID.
 */
package com.alvilin.eBenefit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvilin.eBenefit.R;

public final class ActivityOp365Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ProgressBar pbLoadingEp365;

  @NonNull
  public final RelativeLayout rBackOp365;

  @NonNull
  public final TextView tvLabelOp365;

  @NonNull
  public final WebView wvOp365;

  /**
   * Private constructor; bind is the only caller and passes views that are already known to be
   * non-null.
   */
  private ActivityOp365Binding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout frameLayout, @NonNull ImageView imgBack,
      @NonNull ProgressBar pbLoadingEp365, @NonNull RelativeLayout rBackOp365,
      @NonNull TextView tvLabelOp365, @NonNull WebView wvOp365) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.imgBack = imgBack;
    this.pbLoadingEp365 = pbLoadingEp365;
    this.rBackOp365 = rBackOp365;
    this.tvLabelOp365 = tvLabelOp365;
    this.wvOp365 = wvOp365;
  }

  /**
   * Returns the root typed as RelativeLayout rather than plain View, so callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOp365Binding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOp365Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the next step can decide whether to attach. The parent, when present,
    // still provides layout params.
    View root = inflater.inflate(R.layout.activity_op365, parent, false);
    // A true flag with a null parent fails at addView, so callers passing true must supply a
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOp365Binding bind(@NonNull View rootView) {
    // Tracks the ID currently being looked up, so the code after the block knows which view
    // failed.
    int id;
    // Six lookups, each leaving the block on a null. For example, with imgBack and wvOp365 both
    // absent, the search stops at imgBack and wvOp365 is never checked.
    missingId: {
      id = R.id.frameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.imgBack;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.pbLoadingEp365;
      ProgressBar pbLoadingEp365 = ViewBindings.findChildViewById(rootView, id);
      if (pbLoadingEp365 == null) {
        break missingId;
      }

      id = R.id.rBackOp365;
      RelativeLayout rBackOp365 = ViewBindings.findChildViewById(rootView, id);
      if (rBackOp365 == null) {
        break missingId;
      }

      id = R.id.tvLabelOp365;
      TextView tvLabelOp365 = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelOp365 == null) {
        break missingId;
      }

      id = R.id.wvOp365;
      WebView wvOp365 = ViewBindings.findChildViewById(rootView, id);
      if (wvOp365 == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout and throws ClassCastException
      // otherwise.
      return new ActivityOp365Binding((RelativeLayout) rootView, frameLayout, imgBack,
          pbLoadingEp365, rBackOp365, tvLabelOp365, wvOp365);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // e.g. "com.alvilin.eBenefit:id/wvOp365" when the WebView is the missing one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
