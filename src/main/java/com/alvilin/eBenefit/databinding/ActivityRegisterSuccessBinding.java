/*
 * Binds the register success layout to five typed child views plus its RelativeLayout root.
 * inflate builds R.layout.activity_register_success and passes the root to bind. bind finds each
 * child by id in turn and throws a NullPointerException naming the first id it cannot find, so a
 * returned object has every field set.
 */
package com.alvilin.eBenefit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvilin.eBenefit.R;

public final class ActivityRegisterSuccessBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardview;

  @NonNull
  public final ImageView imgSuccess;

  @NonNull
  public final TextView tvDescriptionSuccess;

  @NonNull
  public final TextView tvLabelActivation;

  @NonNull
  public final TextView tvTitleSuccess;

  /**
   * Called only from bind, once all five lookups have passed.
   */
  private ActivityRegisterSuccessBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView cardview, @NonNull ImageView imgSuccess,
      @NonNull TextView tvDescriptionSuccess, @NonNull TextView tvLabelActivation,
      @NonNull TextView tvTitleSuccess) {
    this.rootView = rootView;
    this.cardview = cardview;
    this.imgSuccess = imgSuccess;
    this.tvDescriptionSuccess = tvDescriptionSuccess;
    this.tvLabelActivation = tvLabelActivation;
    this.tvTitleSuccess = tvTitleSuccess;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params; attaching happens on the next lines, so bind
    // receives the inflated root, not the parent.
    View root = inflater.inflate(R.layout.activity_register_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterSuccessBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each break leaves id on the failing id for the message after the block. Ids are tried in the
    // order cardview, imgSuccess, then the three text views.
    missingId: {
      id = R.id.cardview;
      CardView cardview = ViewBindings.findChildViewById(rootView, id);
      if (cardview == null) {
        break missingId;
      }

      id = R.id.imgSuccess;
      ImageView imgSuccess = ViewBindings.findChildViewById(rootView, id);
      if (imgSuccess == null) {
        break missingId;
      }

      // The layout id tv_description_success becomes the field tvDescriptionSuccess, but the
      // lookup uses the layout spelling.
      id = R.id.tv_description_success;
      TextView tvDescriptionSuccess = ViewBindings.findChildViewById(rootView, id);
      if (tvDescriptionSuccess == null) {
        break missingId;
      }

      id = R.id.tv_label_activation;
      TextView tvLabelActivation = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelActivation == null) {
        break missingId;
      }

      id = R.id.tv_title_success;
      TextView tvTitleSuccess = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleSuccess == null) {
        break missingId;
      }

      // No field here holds the root apart from rootView, so the root is reachable only through
      // getRoot.
      return new ActivityRegisterSuccessBinding((RelativeLayout) rootView, cardview, imgSuccess,
          tvDescriptionSuccess, tvLabelActivation, tvTitleSuccess);
    }
    // The message carries the full resource name, such as
    // "com.alvilin.eBenefit:id/imgSuccess".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
