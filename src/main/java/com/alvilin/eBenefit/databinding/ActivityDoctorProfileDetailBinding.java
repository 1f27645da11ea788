/*
 * Gives callers typed references to the views of the activity_doctor_profile_detail layout, whose
 * root is a ConstraintLayout. The inflate overloads build the view tree and pass its root to bind.
 * bind resolves ten ids in a fixed order and throws on the first one it cannot find, so each
 * instance holds only non-null views.
 */
package com.alvilin.eBenefit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvilin.eBenefit.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityDoctorProfileDetailBinding implements ViewBinding {
  /**
   * Unlike the LinearLayout roots of the other bindings here, this root is a ConstraintLayout, and
   * getRoot returns it with that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnBookAppointment;

  @NonNull
  public final CircleImageView ivPhotoProfile;

  /**
   * rvAchivement and rvEducation are both RecyclerViews but are bound to different ids, so each
   * refers to its own list.
   */
  @NonNull
  public final RecyclerView rvAchivement;

  @NonNull
  public final RecyclerView rvEducation;

  /**
   * Bound separately from rvAchivement, so callers can show or hide this text and the list
   * independently.
   */
  @NonNull
  public final TextView tvAchivementEmpty;

  @NonNull
  public final TextView tvAvailable;

  @NonNull
  public final TextView tvEducationEmpty;

  @NonNull
  public final TextView tvNameDoctor;

  @NonNull
  public final TextView tvSpecialist;

  @NonNull
  public final LinearLayout vBottom;

  /**
   * Private, so instances come only from bind, which passes it ten views it has already checked
   * for null.
   */
  private ActivityDoctorProfileDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnBookAppointment, @NonNull CircleImageView ivPhotoProfile,
      @NonNull RecyclerView rvAchivement, @NonNull RecyclerView rvEducation,
      @NonNull TextView tvAchivementEmpty, @NonNull TextView tvAvailable,
      @NonNull TextView tvEducationEmpty, @NonNull TextView tvNameDoctor,
      @NonNull TextView tvSpecialist, @NonNull LinearLayout vBottom) {
    this.rootView = rootView;
    this.btnBookAppointment = btnBookAppointment;
    this.ivPhotoProfile = ivPhotoProfile;
    this.rvAchivement = rvAchivement;
    this.rvEducation = rvEducation;
    this.tvAchivementEmpty = tvAchivementEmpty;
    this.tvAvailable = tvAvailable;
    this.tvEducationEmpty = tvEducationEmpty;
    this.tvNameDoctor = tvNameDoctor;
    this.tvSpecialist = tvSpecialist;
    this.vBottom = vBottom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDoctorProfileDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is left detached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDoctorProfileDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is given parent only to shape layout params; attaching is left to the addView
    // below, which runs only when attachToParent is true and then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_doctor_profile_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDoctorProfileDetailBinding bind(@NonNull View rootView) {
    // id is updated before every lookup so that, on a break, it names the view that was missing.
    int id;
    missingId: {
      // Lookups follow field order and stop at the first miss; for example, a layout lacking only
      // vBottom passes the first nine checks and breaks with id equal to R.id.vBottom.
      id = R.id.btnBookAppointment;
      Button btnBookAppointment = ViewBindings.findChildViewById(rootView, id);
      if (btnBookAppointment == null) {
        break missingId;
      }

      id = R.id.ivPhotoProfile;
      // The view with id ivPhotoProfile must be a CircleImageView; another class makes this
      // assignment throw ClassCastException instead of breaking out.
      CircleImageView ivPhotoProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivPhotoProfile == null) {
        break missingId;
      }

      id = R.id.rvAchivement;
      RecyclerView rvAchivement = ViewBindings.findChildViewById(rootView, id);
      if (rvAchivement == null) {
        break missingId;
      }

      id = R.id.rvEducation;
      RecyclerView rvEducation = ViewBindings.findChildViewById(rootView, id);
      if (rvEducation == null) {
        break missingId;
      }

      id = R.id.tvAchivementEmpty;
      TextView tvAchivementEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvAchivementEmpty == null) {
        break missingId;
      }

      id = R.id.tvAvailable;
      TextView tvAvailable = ViewBindings.findChildViewById(rootView, id);
      if (tvAvailable == null) {
        break missingId;
      }

      id = R.id.tvEducationEmpty;
      TextView tvEducationEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEducationEmpty == null) {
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

      id = R.id.vBottom;
      LinearLayout vBottom = ViewBindings.findChildViewById(rootView, id);
      if (vBottom == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; a root of another type throws
      // ClassCastException here after every child was found.
      return new ActivityDoctorProfileDetailBinding((ConstraintLayout) rootView, btnBookAppointment,
          ivPhotoProfile, rvAchivement, rvEducation, tvAchivementEmpty, tvAvailable,
          tvEducationEmpty, tvNameDoctor, tvSpecialist, vBottom);
    }
    // Reached only through a break, so id is the first missing id, and its full resource name
    // becomes part of the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
