/*
 * Binds the item_doctor_result_search layout to a LinearLayout root, an AppCompatButton, a
 * CardView, a CircleImageView from the hdodenhof library and three TextViews. The inflate
 * overloads produce the view tree and pass its root to bind. bind resolves the six children in
 * field order and constructs the binding only when every one is present. A failed lookup ends in a
 * NullPointerException carrying the missing view's resource name, so callers never receive a
 * binding with a null field.
 */
package com.alvilin.eBenefit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvilin.eBenefit.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemDoctorResultSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnView;

  @NonNull
  public final CardView cvParent;

  @NonNull
  public final CircleImageView ivImageProfile;

  @NonNull
  public final TextView tvHospital;

  @NonNull
  public final TextView tvNameDoctor;

  @NonNull
  public final TextView tvSpecialist;

  /**
   * Private; bind is the only caller and passes six views it has already null-checked.
   */
  private ItemDoctorResultSearchBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnView, @NonNull CardView cvParent,
      @NonNull CircleImageView ivImageProfile, @NonNull TextView tvHospital,
      @NonNull TextView tvNameDoctor, @NonNull TextView tvSpecialist) {
    this.rootView = rootView;
    this.btnView = btnView;
    this.cvParent = cvParent;
    this.ivImageProfile = ivImageProfile;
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
  public static ItemDoctorResultSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDoctorResultSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the layout root; with a non-null parent the root
    // still gets that parent's kind of LayoutParams.
    View root = inflater.inflate(R.layout.item_doctor_result_search, parent, false);
    if (attachToParent) {
      // Runs only for attachToParent true, and then needs a non-null parent or it throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDoctorResultSearchBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup that finds nothing breaks out of this block, skipping the return; id keeps the
    // value of the failed lookup for the message below.
    missingId: {
      id = R.id.btnView;
      AppCompatButton btnView = ViewBindings.findChildViewById(rootView, id);
      if (btnView == null) {
        break missingId;
      }

      id = R.id.cvParent;
      CardView cvParent = ViewBindings.findChildViewById(rootView, id);
      if (cvParent == null) {
        break missingId;
      }

      id = R.id.ivImageProfile;
      // The generic lookup casts to the declared type at this assignment, so a child with this id
      // that is not a CircleImageView throws ClassCastException rather than returning null.
      CircleImageView ivImageProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivImageProfile == null) {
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

      // Reached only after all six lookups succeed; the cast requires the inflated root to be a
      // LinearLayout.
      return new ItemDoctorResultSearchBinding((LinearLayout) rootView, btnView, cvParent,
          ivImageProfile, tvHospital, tvNameDoctor, tvSpecialist);
    }
    // For example, if tvHospital is absent, the lookups for tvNameDoctor and tvSpecialist never
    // run and the message ends with the resource name of R.id.tvHospital.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
