/*
 * Binds the item_lgi_telemed_menu layout to a LinearLayout root holding a CardView, an ImageView
 * and three TextViews. The inflate overloads create the view tree and hand its root to bind. bind
 * resolves the five children in field order and constructs the binding only when all are present.
 * The first missing id stops the lookups and is reported by name in a NullPointerException.
 */
package com.alvilin.eBenefit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvilin.eBenefit.R;

public final class ItemLgiTelemedMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cvParent;

  @NonNull
  public final ImageView ivRs;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNamePemegangKartu;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private; bind is the only caller and passes five views it has null-checked, so every public
   * field is non-null.
   */
  private ItemLgiTelemedMenuBinding(@NonNull LinearLayout rootView, @NonNull CardView cvParent,
      @NonNull ImageView ivRs, @NonNull TextView tvName, @NonNull TextView tvNamePemegangKartu,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cvParent = cvParent;
    this.ivRs = ivRs;
    this.tvName = tvName;
    this.tvNamePemegangKartu = tvNamePemegangKartu;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLgiTelemedMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLgiTelemedMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the layout root and never adds it to parent;
    // the addView below does that on request.
    View root = inflater.inflate(R.layout.item_lgi_telemed_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLgiTelemedMenuBinding bind(@NonNull View rootView) {
    int id;
    // Lookups break to the throw at the first miss with id still set; a missing tvName, for
    // example, skips tvNamePemegangKartu and tvTitle, and the message names tvName.
    missingId: {
      id = R.id.cvParent;
      // cvParent is looked up among the root's children, so it is a CardView inside the
      // LinearLayout root, not the root itself.
      CardView cvParent = ViewBindings.findChildViewById(rootView, id);
      if (cvParent == null) {
        break missingId;
      }

      id = R.id.ivRs;
      ImageView ivRs = ViewBindings.findChildViewById(rootView, id);
      if (ivRs == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvNamePemegangKartu;
      TextView tvNamePemegangKartu = ViewBindings.findChildViewById(rootView, id);
      if (tvNamePemegangKartu == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Both the root cast and the typed lookups throw ClassCastException, not
      // NullPointerException, when a view exists but has the wrong type.
      return new ItemLgiTelemedMenuBinding((LinearLayout) rootView, cvParent, ivRs, tvName,
          tvNamePemegangKartu, tvTitle);
    }
    // getResourceName returns the id's full package:id/name form, which is appended to the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
