/*
 * Holds direct references to the seven named child views of the health corner list item layout and
 * to its LinearLayout root, so callers can read them without repeated lookups. Both inflate
 * overloads end in bind, and bind can also be called on a view tree inflated elsewhere. bind looks
 * up every required id in a fixed order. It either builds the instance through the private
 * constructor or throws, naming the first id it could not find. All fields are final and set once,
 * so an instance keeps pointing at the views of the one tree it was bound to.
 */
package com.alvilin.eBenefit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvilin.eBenefit.R;

public final class ItemListHealthCornerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cvParent;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleImage;

  /**
   * Private so that instances come only from bind, which has already checked that every view is
   * present; each argument is stored as given.
   */
  private ItemListHealthCornerBinding(@NonNull LinearLayout rootView, @NonNull CardView cvParent,
      @NonNull ImageView ivImage, @NonNull ProgressBar pbLoading,
      @NonNull TextView tvDescription, @NonNull TextView tvSubtitle, @NonNull TextView tvTitle,
      @NonNull TextView tvTitleImage) {
    this.rootView = rootView;
    this.cvParent = cvParent;
    this.ivImage = ivImage;
    this.pbLoading = pbLoading;
    this.tvDescription = tvDescription;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
    this.tvTitleImage = tvTitleImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListHealthCornerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes on the root element are not turned into layout
    // params, and the view is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListHealthCornerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false here even when attaching, so parent only supplies layout params for the root.
    // Attaching is done separately below.
    View root = inflater.inflate(R.layout.item_list_health_corner, parent, false);
    // With attachToParent true, parent must not be null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups follow the order below, so if both ivImage and tvTitle are absent the exception names
   * ivImage, the earlier one. Each result is assigned to a typed variable, so a view that exists
   * under the id but has another class fails with ClassCastException instead of the missing-view
   * message.
   */
  @NonNull
  public static ItemListHealthCornerBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.cvParent;
      CardView cvParent = ViewBindings.findChildViewById(rootView, id);
      if (cvParent == null) {
        break missingId;
      }

      id = R.id.ivImage;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      // The id names here differ from the field names (tv_Description for tvDescription, and
      // tv_TitleImage below), so search the layout by the id name.
      id = R.id.tv_Description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_TitleImage;
      TextView tvTitleImage = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleImage == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast assumes the layout root is a
      // LinearLayout and throws ClassCastException otherwise.
      return new ItemListHealthCornerBinding((LinearLayout) rootView, cvParent, ivImage, pbLoading,
          tvDescription, tvSubtitle, tvTitle, tvTitleImage);
    }
    // Reached only through a break. id still holds the id of the failing lookup, and
    // getResourceName turns it into a full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
