/*
 * Binds the dialog_submit_confirm_appointment layout to typed fields: two CardView buttons and
 * seven text views for the appointment details and prompts. inflate creates a detached root and
 * passes it to bind. bind resolves nine children by id in a fixed order and constructs the binding
 * only if all of them exist; otherwise it throws, naming the first id it could not find.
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

public final class DialogSubmitConfirmAppointmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView lCancel;

  @NonNull
  public final CardView lYes;

  /**
   * Filled from the resource id tv_Cancel, not tvCancel, so renaming that id in the layout means
   * changing the lookup in bind.
   */
  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDoctor;

  @NonNull
  public final TextView tvHospital;

  @NonNull
  public final TextView tvSpecialist;

  /**
   * Filled from the resource id tv_Sure. As with tvCancel, the field name and the layout id
   * differ.
   */
  @NonNull
  public final TextView tvSure;

  @NonNull
  public final TextView tvTitle;

  private DialogSubmitConfirmAppointmentBinding(@NonNull LinearLayout rootView,
      @NonNull CardView lCancel, @NonNull CardView lYes, @NonNull TextView tvCancel,
      @NonNull TextView tvDate, @NonNull TextView tvDoctor, @NonNull TextView tvHospital,
      @NonNull TextView tvSpecialist, @NonNull TextView tvSure, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.lCancel = lCancel;
    this.lYes = lYes;
    this.tvCancel = tvCancel;
    this.tvDate = tvDate;
    this.tvDoctor = tvDoctor;
    this.tvHospital = tvHospital;
    this.tvSpecialist = tvSpecialist;
    this.tvSure = tvSure;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSubmitConfirmAppointmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSubmitConfirmAppointmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false; a requested attach is done by the addView below, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_submit_confirm_appointment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSubmitConfirmAppointmentBinding bind(@NonNull View rootView) {
    // Returns on success; otherwise breaks out with the id of the first missing view.
    int id;
    // id is reassigned before each of the nine lookups, so a break leaves id naming the first
    // missing view. For example, if the first five are found but tvHospital is not, id is
    // R.id.tvHospital.
    missingId: {
      id = R.id.lCancel;
      CardView lCancel = ViewBindings.findChildViewById(rootView, id);
      if (lCancel == null) {
        break missingId;
      }

      id = R.id.lYes;
      CardView lYes = ViewBindings.findChildViewById(rootView, id);
      if (lYes == null) {
        break missingId;
      }

      // The lookup uses R.id.tv_Cancel while the local and field are named tvCancel; both names
      // must stay in step with the layout.
      id = R.id.tv_Cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvDoctor;
      TextView tvDoctor = ViewBindings.findChildViewById(rootView, id);
      if (tvDoctor == null) {
        break missingId;
      }

      id = R.id.tvHospital;
      TextView tvHospital = ViewBindings.findChildViewById(rootView, id);
      if (tvHospital == null) {
        break missingId;
      }

      id = R.id.tvSpecialist;
      TextView tvSpecialist = ViewBindings.findChildViewById(rootView, id);
      if (tvSpecialist == null) {
        break missingId;
      }

      // Another underscore id, R.id.tv_Sure, feeds the tvSure field.
      id = R.id.tv_Sure;
      TextView tvSure = ViewBindings.findChildViewById(rootView, id);
      if (tvSure == null) {
        break missingId;
      }

      // tvTitle is looked up under R.id.tvTitle, without an underscore, unlike the two ids above.
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new DialogSubmitConfirmAppointmentBinding((LinearLayout) rootView, lCancel, lYes,
          tvCancel, tvDate, tvDoctor, tvHospital, tvSpecialist, tvSure, tvTitle);
    }
    // getResourceName turns the id left by the break into a readable name, such as one ending in
    // id/tvHospital.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
