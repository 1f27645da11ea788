/*
 * Binds the ten child views of the appointment detail layout under its LinearLayout root. inflate
 * produces the tree from R.layout.activity_appointment_detail and passes the root to bind. bind
 * checks the children in the order of the class fields and builds the binding only when every one
 * is present. The first missing child ends the search and becomes a NullPointerException carrying
 * its resource name, so the children after it are not looked up at all.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.ybq.android.spinkit.SpinKitView;
import com.alvilin.eBenefit.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityAppointmentDetailBinding implements ViewBinding {
  /**
   * Has no public field, so callers reach the root only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageView ivImageProfile;

  /**
   * Not to be confused with tvQrCode: this is the ImageView bound to R.id.ivQrcode, while tvQrCode
   * is the TextView bound to R.id.tvQrCode; the two names differ only in case.
   */
  @NonNull
  public final ImageView ivQrcode;

  @NonNull
  public final SpinKitView pbLoading;

  @NonNull
  public final TextView tvAppointmentDate;

  @NonNull
  public final TextView tvDayLeft;

  @NonNull
  public final TextView tvHospital;

  @NonNull
  public final TextView tvNameDoctor;

  @NonNull
  public final TextView tvQrCode;

  @NonNull
  public final TextView tvSpecialist;

  @NonNull
  public final LinearLayout vDayBorder;

  private ActivityAppointmentDetailBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageView ivImageProfile, @NonNull ImageView ivQrcode,
      @NonNull SpinKitView pbLoading, @NonNull TextView tvAppointmentDate,
      @NonNull TextView tvDayLeft, @NonNull TextView tvHospital, @NonNull TextView tvNameDoctor,
      @NonNull TextView tvQrCode, @NonNull TextView tvSpecialist, @NonNull LinearLayout vDayBorder) {
    this.rootView = rootView;
    this.ivImageProfile = ivImageProfile;
    this.ivQrcode = ivQrcode;
    this.pbLoading = pbLoading;
    this.tvAppointmentDate = tvAppointmentDate;
    this.tvDayLeft = tvDayLeft;
    this.tvHospital = tvHospital;
    this.tvNameDoctor = tvNameDoctor;
    this.tvQrCode = tvQrCode;
    this.tvSpecialist = tvSpecialist;
    this.vDayBorder = vDayBorder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppointmentDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root is returned detached, and its XML layout params are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppointmentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root rather than parent; addView is called only when
    // attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_appointment_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppointmentDetailBinding bind(@NonNull View rootView) {
    int id;
    // The order of lookups decides which id is reported; for example, if both tvHospital and
    // tvSpecialist are missing, id holds R.id.tvHospital at the break, so only that one is named.
    missingId: {
      id = R.id.ivImageProfile;
      CircleImageView ivImageProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivImageProfile == null) {
        break missingId;
      }

      id = R.id.ivQrcode;
      ImageView ivQrcode = ViewBindings.findChildViewById(rootView, id);
      if (ivQrcode == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      SpinKitView pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.tvAppointmentDate;
      TextView tvAppointmentDate = ViewBindings.findChildViewById(rootView, id);
      if (tvAppointmentDate == null) {
        break missingId;
      }

      id = R.id.tvDayLeft;
      TextView tvDayLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvDayLeft == null) {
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

      id = R.id.tvQrCode;
      TextView tvQrCode = ViewBindings.findChildViewById(rootView, id);
      if (tvQrCode == null) {
        break missingId;
      }

      id = R.id.tvSpecialist;
      TextView tvSpecialist = ViewBindings.findChildViewById(rootView, id);
      if (tvSpecialist == null) {
        break missingId;
      }

      id = R.id.vDayBorder;
      LinearLayout vDayBorder = ViewBindings.findChildViewById(rootView, id);
      if (vDayBorder == null) {
        break missingId;
      }

      // All ten children have been found by this point, so every @NonNull field receives a
      // non-null view; the root cast assumes a LinearLayout and throws ClassCastException
      // otherwise.
      return new ActivityAppointmentDetailBinding((LinearLayout) rootView, ivImageProfile, ivQrcode,
          pbLoading, tvAppointmentDate, tvDayLeft, tvHospital, tvNameDoctor, tvQrCode,
          tvSpecialist, vDayBorder);
    }
    // getResourceName turns the failing int id into its package-qualified name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
