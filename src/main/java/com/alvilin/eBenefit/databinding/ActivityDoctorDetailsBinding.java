/*
 * Gives callers typed references to the views of the activity_doctor_details layout, including the
 * platform button, edit text, spinner and list views and the calendar, loader and circular image
 * views from outside libraries. Both inflate overloads create the view tree and hand its root to
 * bind. bind resolves sixteen ids in a fixed order and throws on the first one it cannot find. As
 * the constructor is private and only bind calls it, every public field of an instance is non-null
 * and the root is a LinearLayout.
 */
package com.alvilin.eBenefit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.ybq.android.spinkit.SpinKitView;
import com.alvilin.eBenefit.R;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.tuyenmonkey.mkloader.MKLoader;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityDoctorDetailsBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, which narrows the return type to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAppointment;

  @NonNull
  public final MaterialCalendarView calendarView;

  @NonNull
  public final EditText edtPhoneNumberAppointment;

  @NonNull
  public final CircleImageView ivImageProfile;

  @NonNull
  public final LinearLayout lBelow;

  @NonNull
  public final LinearLayout linValidasiPhoneNumber;

  /**
   * pbLoading and pbLoadingSlotTime share the SpinKitView type but are bound to separate ids, so
   * each refers to its own view.
   */
  @NonNull
  public final SpinKitView pbLoading;

  @NonNull
  public final SpinKitView pbLoadingSlotTime;

  /**
   * A different loader type from the two SpinKitView fields; the view with id pbMemberAppointment
   * must be an MKLoader, or the lookup in bind fails with ClassCastException.
   */
  @NonNull
  public final MKLoader pbMemberAppointment;

  @NonNull
  public final RelativeLayout rTimeSlot;

  @NonNull
  public final RecyclerView rvTimeList;

  @NonNull
  public final Spinner spAppointment;

  @NonNull
  public final TextView tvEmptyTime;

  @NonNull
  public final TextView tvHospital;

  @NonNull
  public final TextView tvNameDoctor;

  @NonNull
  public final TextView tvSpecialist;

  /**
   * Private; bind calls it only after all sixteen lookups have succeeded, so none of these
   * arguments is null.
   */
  private ActivityDoctorDetailsBinding(@NonNull LinearLayout rootView, @NonNull Button btnAppointment,
      @NonNull MaterialCalendarView calendarView, @NonNull EditText edtPhoneNumberAppointment,
      @NonNull CircleImageView ivImageProfile, @NonNull LinearLayout lBelow,
      @NonNull LinearLayout linValidasiPhoneNumber, @NonNull SpinKitView pbLoading,
      @NonNull SpinKitView pbLoadingSlotTime, @NonNull MKLoader pbMemberAppointment,
      @NonNull RelativeLayout rTimeSlot, @NonNull RecyclerView rvTimeList,
      @NonNull Spinner spAppointment, @NonNull TextView tvEmptyTime, @NonNull TextView tvHospital,
      @NonNull TextView tvNameDoctor, @NonNull TextView tvSpecialist) {
    this.rootView = rootView;
    this.btnAppointment = btnAppointment;
    this.calendarView = calendarView;
    this.edtPhoneNumberAppointment = edtPhoneNumberAppointment;
    this.ivImageProfile = ivImageProfile;
    this.lBelow = lBelow;
    this.linValidasiPhoneNumber = linValidasiPhoneNumber;
    this.pbLoading = pbLoading;
    this.pbLoadingSlotTime = pbLoadingSlotTime;
    this.pbMemberAppointment = pbMemberAppointment;
    this.rTimeSlot = rTimeSlot;
    this.rvTimeList = rvTimeList;
    this.spAppointment = spAppointment;
    this.tvEmptyTime = tvEmptyTime;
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
  public static ActivityDoctorDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent: the root is not attached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDoctorDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater base the root's layout params on parent without
    // adding it; the addView below attaches it only when attachToParent is true, and then parent
    // must be non-null.
    View root = inflater.inflate(R.layout.activity_doctor_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDoctorDetailsBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup, so when the block is left by a break it holds the one id
    // that was not found.
    int id;
    missingId: {
      // The checks run in field order and stop at the first miss; for example, if only tvEmptyTime
      // were absent, the first twelve views would be found, id would end at R.id.tvEmptyTime, and
      // tvHospital, tvNameDoctor and tvSpecialist would never be looked up.
      id = R.id.btnAppointment;
      Button btnAppointment = ViewBindings.findChildViewById(rootView, id);
      if (btnAppointment == null) {
        break missingId;
      }

      id = R.id.calendarView;
      // Each lookup's result is assigned to a concrete type, so a view whose id matches but whose
      // class differs, such as a non-calendar view with id calendarView, throws ClassCastException
      // here instead of breaking out.
      MaterialCalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.edtPhoneNumberAppointment;
      EditText edtPhoneNumberAppointment = ViewBindings.findChildViewById(rootView, id);
      if (edtPhoneNumberAppointment == null) {
        break missingId;
      }

      id = R.id.ivImageProfile;
      CircleImageView ivImageProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivImageProfile == null) {
        break missingId;
      }

      id = R.id.lBelow;
      LinearLayout lBelow = ViewBindings.findChildViewById(rootView, id);
      if (lBelow == null) {
        break missingId;
      }

      id = R.id.linValidasiPhoneNumber;
      LinearLayout linValidasiPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (linValidasiPhoneNumber == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      SpinKitView pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.pbLoadingSlotTime;
      SpinKitView pbLoadingSlotTime = ViewBindings.findChildViewById(rootView, id);
      if (pbLoadingSlotTime == null) {
        break missingId;
      }

      id = R.id.pbMemberAppointment;
      MKLoader pbMemberAppointment = ViewBindings.findChildViewById(rootView, id);
      if (pbMemberAppointment == null) {
        break missingId;
      }

      id = R.id.rTimeSlot;
      RelativeLayout rTimeSlot = ViewBindings.findChildViewById(rootView, id);
      if (rTimeSlot == null) {
        break missingId;
      }

      id = R.id.rvTimeList;
      RecyclerView rvTimeList = ViewBindings.findChildViewById(rootView, id);
      if (rvTimeList == null) {
        break missingId;
      }

      id = R.id.spAppointment;
      Spinner spAppointment = ViewBindings.findChildViewById(rootView, id);
      if (spAppointment == null) {
        break missingId;
      }

      id = R.id.tvEmptyTime;
      TextView tvEmptyTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyTime == null) {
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

      // The cast requires the layout's root to be a LinearLayout; if it is not, this throws
      // ClassCastException even though all sixteen children were found.
      return new ActivityDoctorDetailsBinding((LinearLayout) rootView, btnAppointment, calendarView,
          edtPhoneNumberAppointment, ivImageProfile, lBelow, linValidasiPhoneNumber, pbLoading,
          pbLoadingSlotTime, pbMemberAppointment, rTimeSlot, rvTimeList, spAppointment,
          tvEmptyTime, tvHospital, tvNameDoctor, tvSpecialist);
    }
    // getResourceName turns the integer id into a name of the form package:id/entry for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
