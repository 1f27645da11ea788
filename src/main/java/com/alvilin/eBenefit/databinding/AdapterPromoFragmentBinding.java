/*
 * Wraps the adapter_promo_fragment layout in typed references to its LinearLayout root and seven
 * required child views. Both inflate overloads end in bind. bind looks each id up under the root
 * in a fixed order and stops at the first one that is absent. It then either returns a binding
 * with every field set or throws an exception that names that id. The constructor is private, so a
 * binding only exists when every field is non-null, and callers can read the public fields without
 * null checks.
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

public final class AdapterPromoFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardview;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleImage;

  @NonNull
  public final TextView tvWaktu;

  private AdapterPromoFragmentBinding(@NonNull LinearLayout rootView, @NonNull CardView cardview,
      @NonNull ImageView ivImage, @NonNull ProgressBar pbLoading, @NonNull TextView tvDescription,
      @NonNull TextView tvTitle, @NonNull TextView tvTitleImage, @NonNull TextView tvWaktu) {
    this.rootView = rootView;
    this.cardview = cardview;
    this.ivImage = ivImage;
    this.pbLoading = pbLoading;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
    this.tvTitleImage = tvTitleImage;
    this.tvWaktu = tvWaktu;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterPromoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes are not resolved against a parent, and the
    // view is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterPromoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, so that inflate returns the inflated layout rather than
    // parent, which is the view bind needs; parent still supplies layout params. When
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.adapter_promo_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterPromoFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.cardview;
      CardView cardview = ViewBindings.findChildViewById(rootView, id);
      if (cardview == null) {
        break missingId;
      }

      // Example: if iv_Image is absent, cardview has already been found and id now holds
      // R.id.iv_Image. The break makes the exception name that id, and later views are never
      // looked up.
      id = R.id.iv_Image;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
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

      id = R.id.tv_Title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_TitleImage;
      TextView tvTitleImage = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleImage == null) {
        break missingId;
      }

      id = R.id.tv_Waktu;
      TextView tvWaktu = ViewBindings.findChildViewById(rootView, id);
      if (tvWaktu == null) {
        break missingId;
      }

      // The cast requires the view passed to bind to be a LinearLayout; any other root type fails
      // here with a ClassCastException after all lookups succeed.
      return new AdapterPromoFragmentBinding((LinearLayout) rootView, cardview, ivImage, pbLoading,
          tvDescription, tvTitle, tvTitleImage, tvWaktu);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // identifies which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
