/*
 * Gives typed access to R.layout.activity_doctor_search_result: a root LinearLayout with one
 * RecyclerView and five TextViews, all of them required. inflate inflates unattached, adds the
 * root to the parent when asked, and delegates to bind. bind finds the six children in a fixed
 * order and stops at the first missing id with a NullPointerException that names it. Otherwise it
 * builds the binding through the private constructor, so every public field is non-null.
 */
package com.alvilin.eBenefit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvilin.eBenefit.R;

/**
 * Binding for R.layout.activity_doctor_search_result: the search criteria, the result count and
 * the doctor list.
 */
public final class ActivityDoctorSearchResultBinding implements ViewBinding {
  /**
   * Returned by getRoot; callers reach the children through the public fields.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvListDoctor;

  @NonNull
  public final TextView tvArea;

  @NonNull
  public final TextView tvDoctorCount;

  @NonNull
  public final TextView tvHospital;

  @NonNull
  public final TextView tvNameDoctor;

  @NonNull
  public final TextView tvSpecialist;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private ActivityDoctorSearchResultBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvListDoctor, @NonNull TextView tvArea, @NonNull TextView tvDoctorCount,
      @NonNull TextView tvHospital, @NonNull TextView tvNameDoctor,
      @NonNull TextView tvSpecialist) {
    this.rootView = rootView;
    this.rvListDoctor = rvListDoctor;
    this.tvArea = tvArea;
    this.tvDoctorCount = tvDoctorCount;
    this.tvHospital = tvHospital;
    this.tvNameDoctor = tvNameDoctor;
    this.tvSpecialist = tvSpecialist;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDoctorSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout_ attributes get no parent to apply to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDoctorSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the returned view as the layout's own root, which bind casts to
    // LinearLayout.
    View root = inflater.inflate(R.layout.activity_doctor_search_result, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDoctorSearchResultBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup sets id before searching, so after a break id names the view that was not found.
    missingId: {
      // The lookups run in this order, so when several views are missing, the error names the
      // earliest one: rvListDoctor before tvArea, and so on.
      id = R.id.rvListDoctor;
      RecyclerView rvListDoctor = ViewBindings.findChildViewById(rootView, id);
      if (rvListDoctor == null) {
        break missingId;
      }

      id = R.id.tvArea;
      TextView tvArea = ViewBindings.findChildViewById(rootView, id);
      if (tvArea == null) {
        break missingId;
      }

      id = R.id.tvDoctorCount;
      TextView tvDoctorCount = ViewBindings.findChildViewById(rootView, id);
      if (tvDoctorCount == null) {
        break missingId;
      }

      id = R.id.tvHospital;
      TextView tvHospital = ViewBindings.findChildViewById(rootView, id);
      if (tvHospital == null) {
        break missingId;
      }

      id = R.id.tvNameDoctor;
      TextView tvNameDoctor = ViewBindings.findChildViewById(rootView, id);
      if (tvNameDoctor == null) {
        break missingId;
      }

      id = R.id.tvSpecialist;
      TextView tvSpecialist = ViewBindings.findChildViewById(rootView, id);
      if (tvSpecialist == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout, so binding a view of another type throws
      // ClassCastException.
      return new ActivityDoctorSearchResultBinding((LinearLayout) rootView, rvListDoctor, tvArea,
          tvDoctorCount, tvHospital, tvNameDoctor, tvSpecialist);
    }
    // getResourceName turns the int id into its full resource name for the message, for example
    // one ending in id/tvHospital.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
