/*
 * Holds typed references to the views of the error-state layout: a card, two linear layouts and
 * four text views. Unlike the other bindings here, inflate adds the layout's views directly into a
 * caller-supplied parent and then binds that parent, so the root held here is the parent and not a
 * view the inflater returned. bind can also be called on its own with any view under which all
 * seven IDs can be found; it throws on the first one absent.
 */
package com.alvilin.eBenefit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvilin.eBenefit.R;

public final class ErrorStateLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CardView cvRefresh;

  @NonNull
  public final LinearLayout lrErrorState;

  @NonNull
  public final TextView tvErrorDesc1;

  @NonNull
  public final TextView tvErrorDesc2;

  @NonNull
  public final TextView tvErrorTitle;

  @NonNull
  public final TextView tvRefreshErrBtn;

  @NonNull
  public final LinearLayout vRefresh;

  private ErrorStateLayoutBinding(@NonNull View rootView, @NonNull CardView cvRefresh,
      @NonNull LinearLayout lrErrorState, @NonNull TextView tvErrorDesc1,
      @NonNull TextView tvErrorDesc2, @NonNull TextView tvErrorTitle,
      @NonNull TextView tvRefreshErrBtn, @NonNull LinearLayout vRefresh) {
    this.rootView = rootView;
    this.cvRefresh = cvRefresh;
    this.lrErrorState = lrErrorState;
    this.tvErrorDesc1 = tvErrorDesc1;
    this.tvErrorDesc2 = tvErrorDesc2;
    this.tvErrorTitle = tvErrorTitle;
    this.tvRefreshErrBtn = tvRefreshErrBtn;
    this.vRefresh = vRefresh;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ErrorStateLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The check runs before inflating, so a null parent fails with the message "parent" rather
    // than inside the inflater; a parent is required because it becomes the binding's root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null parent attaches the inflated views to it, so
    // calling this twice on one parent adds a second copy.
    inflater.inflate(R.layout.error_state_layout, parent);
    // Binding the parent rather than the inflated view means the lookups search everything under
    // parent, including any views it held before.
    return bind(parent);
  }

  @NonNull
  public static ErrorStateLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup first stores its ID in id, so a break leaves id naming the view that came back
    // null; lookups stop at the first miss, in the order listed.
    missingId: {
      id = R.id.cvRefresh;
      CardView cvRefresh = ViewBindings.findChildViewById(rootView, id);
      if (cvRefresh == null) {
        break missingId;
      }

      id = R.id.lrErrorState;
      LinearLayout lrErrorState = ViewBindings.findChildViewById(rootView, id);
      if (lrErrorState == null) {
        break missingId;
      }

      id = R.id.tvErrorDesc1;
      TextView tvErrorDesc1 = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorDesc1 == null) {
        break missingId;
      }

      id = R.id.tvErrorDesc2;
      TextView tvErrorDesc2 = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorDesc2 == null) {
        break missingId;
      }

      id = R.id.tvErrorTitle;
      TextView tvErrorTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorTitle == null) {
        break missingId;
      }

      id = R.id.tvRefreshErrBtn;
      TextView tvRefreshErrBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvRefreshErrBtn == null) {
        break missingId;
      }

      id = R.id.vRefresh;
      LinearLayout vRefresh = ViewBindings.findChildViewById(rootView, id);
      if (vRefresh == null) {
        break missingId;
      }

      return new ErrorStateLayoutBinding(rootView, cvRefresh, lrErrorState, tvErrorDesc1,
          tvErrorDesc2, tvErrorTitle, tvRefreshErrBtn, vRefresh);
    }
    // Turns the numeric ID into its resource name, ending in id/tvErrorTitle if that view were the
    // first missing one, so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
