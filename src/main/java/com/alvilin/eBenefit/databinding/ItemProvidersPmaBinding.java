/*
 * Gives typed access to the nine views of the item_providers_pma layout: a card and eight text
 * views. Both inflate overloads build the tree and then call bind, which looks up each view by ID
 * and only then calls the private constructor. If any lookup fails, bind throws instead of
 * returning a partly filled binding. The result is that every public field of a returned instance
 * is non-null and final.
 */
package com.alvilin.eBenefit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvilin.eBenefit.R;

public final class ItemProvidersPmaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardview;

  @NonNull
  public final TextView tvAlamat;

  @NonNull
  public final TextView tvDaerah;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvOperastional;

  @NonNull
  public final TextView tvProviderType;

  @NonNull
  public final TextView tvProvince;

  @NonNull
  public final TextView tvRemarks;

  @NonNull
  public final TextView tvSpannable;

  /**
   * Private so that instances come only from bind, after all nine views were found.
   */
  private ItemProvidersPmaBinding(@NonNull LinearLayout rootView, @NonNull CardView cardview,
      @NonNull TextView tvAlamat, @NonNull TextView tvDaerah, @NonNull TextView tvName,
      @NonNull TextView tvOperastional, @NonNull TextView tvProviderType,
      @NonNull TextView tvProvince, @NonNull TextView tvRemarks, @NonNull TextView tvSpannable) {
    this.rootView = rootView;
    this.cardview = cardview;
    this.tvAlamat = tvAlamat;
    this.tvDaerah = tvDaerah;
    this.tvName = tvName;
    this.tvOperastional = tvOperastional;
    this.tvProviderType = tvProviderType;
    this.tvProvince = tvProvince;
    this.tvRemarks = tvRemarks;
    this.tvSpannable = tvSpannable;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProvidersPmaBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root's XML layout params are not applied and the
    // caller must add the view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProvidersPmaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, and the inflater never attaches. Attachment happens
    // through addView when attachToParent is true, which then needs a non-null parent to avoid a
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_providers_pma, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProvidersPmaBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in field order, and each writes its ID to id first. A break therefore leaves
    // id set to the first view not found, and views found before it are discarded.
    missingId: {
      id = R.id.cardview;
      CardView cardview = ViewBindings.findChildViewById(rootView, id);
      if (cardview == null) {
        break missingId;
      }

      id = R.id.tv_Alamat;
      TextView tvAlamat = ViewBindings.findChildViewById(rootView, id);
      if (tvAlamat == null) {
        break missingId;
      }

      id = R.id.tv_Daerah;
      TextView tvDaerah = ViewBindings.findChildViewById(rootView, id);
      if (tvDaerah == null) {
        break missingId;
      }

      id = R.id.tv_Name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // For example, if the layout lacks tvOperastional, the first four lookups succeed and id is
      // set to R.id.tvOperastional before the break. The exception then names tvOperastional, and
      // the later five views are never searched.
      id = R.id.tvOperastional;
      TextView tvOperastional = ViewBindings.findChildViewById(rootView, id);
      if (tvOperastional == null) {
        break missingId;
      }

      id = R.id.tvProviderType;
      TextView tvProviderType = ViewBindings.findChildViewById(rootView, id);
      if (tvProviderType == null) {
        break missingId;
      }

      id = R.id.tv_province;
      TextView tvProvince = ViewBindings.findChildViewById(rootView, id);
      if (tvProvince == null) {
        break missingId;
      }

      id = R.id.tvRemarks;
      TextView tvRemarks = ViewBindings.findChildViewById(rootView, id);
      if (tvRemarks == null) {
        break missingId;
      }

      id = R.id.tvSpannable;
      TextView tvSpannable = ViewBindings.findChildViewById(rootView, id);
      if (tvSpannable == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout, otherwise ClassCastException is
      // thrown here rather than the missing-view exception.
      return new ItemProvidersPmaBinding((LinearLayout) rootView, cardview, tvAlamat, tvDaerah,
          tvName, tvOperastional, tvProviderType, tvProvince, tvRemarks, tvSpannable);
    }
    // Converts the ID of the first failed lookup to its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
