/*
 * Binds adapter_claimprocedure, an item layout with a card, an inner LinearLayout, an image with
 * its own ProgressBar, and name and description texts. inflate builds the tree, and bind resolves
 * all six children by id in a fixed order. If any is missing, bind leaves the labeled block and
 * throws a NullPointerException naming the first id not found.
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

public final class AdapterClaimprocedureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardview;

  @NonNull
  public final ImageView ivImage;

  /**
   * Found by id among the root's descendants. Because the lookup never matches the root, this is a
   * different view from rootView, unlike lParent in the old-design benefit binding.
   */
  @NonNull
  public final LinearLayout lParent;

  /**
   * A platform ProgressBar under the id pb_Loading, separate from the image it sits beside.
   */
  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvName;

  private AdapterClaimprocedureBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cardview, @NonNull ImageView ivImage, @NonNull LinearLayout lParent,
      @NonNull ProgressBar pbLoading, @NonNull TextView tvDescription, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.cardview = cardview;
    this.ivImage = ivImage;
    this.lParent = lParent;
    this.pbLoading = pbLoading;
    this.tvDescription = tvDescription;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterClaimprocedureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterClaimprocedureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent for layout params; it is added to the parent only when
    // attachToParent is true, and then the parent must be non-null.
    View root = inflater.inflate(R.layout.adapter_claimprocedure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterClaimprocedureBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The card is looked up first, so if both cardview and lParent were missing, only cardview
      // would be reported.
      id = R.id.cardview;
      CardView cardview = ViewBindings.findChildViewById(rootView, id);
      if (cardview == null) {
        break missingId;
      }

      id = R.id.iv_Image;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      // The search starts at the root, not at the card, so it returns the first view with this id
      // found by walking the root's children in order, however deeply it is nested.
      id = R.id.lParent;
      LinearLayout lParent = ViewBindings.findChildViewById(rootView, id);
      if (lParent == null) {
        break missingId;
      }

      id = R.id.pb_Loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.tv_Description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_Name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all six lookups succeed, so a wrong root type
      // surfaces as ClassCastException rather than a missing-id error.
      return new AdapterClaimprocedureBinding((LinearLayout) rootView, cardview, ivImage, lParent,
          pbLoading, tvDescription, tvName);
    }
    // getResourceName gives a name such as com.alvilin.eBenefit:id/tv_Name for the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
