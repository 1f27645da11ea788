/*
 * Wraps one inflated row layout and exposes its background layout, time text and spacer view as
 * typed, non-null fields. Callers get an instance through inflate, which inflates the layout
 * resource and passes the root to bind, or by calling bind on a view they already hold. bind
 * resolves every child id before the private constructor runs, so a finished binding never holds a
 * null field.
 */
package com.alvilin.eBenefit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvilin.eBenefit.R;

public final class ItemTimeDoctorDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout lBg;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final View vSpace;

  private ItemTimeDoctorDetailsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout lBg,
      @NonNull TextView tvTime, @NonNull View vSpace) {
    this.rootView = rootView;
    this.lBg = lBg;
    this.tvTime = tvTime;
    this.vSpace = vSpace;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTimeDoctorDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTimeDoctorDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root rather than
    // parent; parent is still passed so the root gets its layout params from it.
    View root = inflater.inflate(R.layout.item_time_doctor_details, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTimeDoctorDetailsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.lBg;
      LinearLayout lBg = ViewBindings.findChildViewById(rootView, id);
      if (lBg == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.vSpace;
      View vSpace = ViewBindings.findChildViewById(rootView, id);
      if (vSpace == null) {
        break missingId;
      }

      return new ItemTimeDoctorDetailsBinding((LinearLayout) rootView, lBg, tvTime, vSpace);
    }
    // This runs only after a lookup fails. If tvTime and vSpace are both absent, id still holds
    // R.id.tvTime, because lookups stop at the first miss.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
