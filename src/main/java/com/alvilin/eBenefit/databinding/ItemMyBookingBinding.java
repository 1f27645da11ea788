/*
 * Binds a booking list item, exposing its LinearLayout root, a cancel button, a bottom Space, five
 * text views and two LinearLayout containers. Callers inflate the layout through either inflate
 * overload or pass an existing tree to bind. bind looks up all nine children in a fixed order. It
 * throws a NullPointerException naming the first id that returns null, and otherwise hands every
 * view to the private constructor. The fields are final, so an instance stays tied to the tree it
 * was bound to, and a new tree needs a new bind call.
 */
package com.alvilin.eBenefit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvilin.eBenefit.R;

public final class ItemMyBookingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnCancel;

  /**
   * A Space draws nothing but is still required, so removing it from the layout makes bind throw.
   */
  @NonNull
  public final Space spaceBottom;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDayLeft;

  @NonNull
  public final TextView tvDoctorName;

  @NonNull
  public final TextView tvReschedule;

  @NonNull
  public final TextView tvSpecialist;

  @NonNull
  public final LinearLayout vCancelBooking;

  @NonNull
  public final LinearLayout vDayBorder;

  /**
   * Private, so instances come only through bind, after all nine views have been found. The
   * arguments are stored as given.
   */
  private ItemMyBookingBinding(@NonNull LinearLayout rootView, @NonNull AppCompatButton btnCancel,
      @NonNull Space spaceBottom, @NonNull TextView tvDate, @NonNull TextView tvDayLeft,
      @NonNull TextView tvDoctorName, @NonNull TextView tvReschedule, @NonNull TextView tvSpecialist,
      @NonNull LinearLayout vCancelBooking, @NonNull LinearLayout vDayBorder) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.spaceBottom = spaceBottom;
    this.tvDate = tvDate;
    this.tvDayLeft = tvDayLeft;
    this.tvDoctorName = tvDoctorName;
    this.tvReschedule = tvReschedule;
    this.tvSpecialist = tvSpecialist;
    this.vCancelBooking = vCancelBooking;
    this.vDayBorder = vDayBorder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyBookingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyBookingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so that parent only supplies layout params. Attaching happens in the branch
    // below, where a null parent with attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.item_my_booking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyBookingBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be named in the exception.
    int id;
    missingId: {
      // Lookups run in the order of the fields. Example: if vCancelBooking and vDayBorder are both
      // absent, the first break comes at vCancelBooking, so only that id is reported.
      id = R.id.btnCancel;
      // btnCancel is typed AppCompatButton, so the view under this id must be that class or a
      // subclass, or the assignment throws ClassCastException.
      AppCompatButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.spaceBottom;
      Space spaceBottom = ViewBindings.findChildViewById(rootView, id);
      if (spaceBottom == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvDayLeft;
      TextView tvDayLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvDayLeft == null) {
        break missingId;
      }

      id = R.id.tvDoctorName;
      TextView tvDoctorName = ViewBindings.findChildViewById(rootView, id);
      if (tvDoctorName == null) {
        break missingId;
      }

      id = R.id.tvReschedule;
      TextView tvReschedule = ViewBindings.findChildViewById(rootView, id);
      if (tvReschedule == null) {
        break missingId;
      }

      id = R.id.tvSpecialist;
      TextView tvSpecialist = ViewBindings.findChildViewById(rootView, id);
      if (tvSpecialist == null) {
        break missingId;
      }

      // vCancelBooking and vDayBorder are looked up as LinearLayout, so the layout must declare
      // them as that class or a subclass.
      id = R.id.vCancelBooking;
      LinearLayout vCancelBooking = ViewBindings.findChildViewById(rootView, id);
      if (vCancelBooking == null) {
        break missingId;
      }

      id = R.id.vDayBorder;
      LinearLayout vDayBorder = ViewBindings.findChildViewById(rootView, id);
      if (vDayBorder == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded. The root must be a LinearLayout or the cast
      // throws ClassCastException.
      return new ItemMyBookingBinding((LinearLayout) rootView, btnCancel, spaceBottom, tvDate,
          tvDayLeft, tvDoctorName, tvReschedule, tvSpecialist, vCancelBooking, vDayBorder);
    }
    // Only a break reaches this point. id holds the id of the failed lookup, and getResourceName
    // expands it to its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
