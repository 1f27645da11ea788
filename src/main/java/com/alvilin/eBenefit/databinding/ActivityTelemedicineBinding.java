/*
 * Wraps the activity_telemedicine layout in an object holding typed references to its views: a
 * member spinner with its loader, email and phone fields, a date row, three error icons, a select
 * button and a nested toolbar binding. Callers get an instance from inflate, which builds the view
 * tree and hands it to bind, or they call bind on a root they already have. bind looks up each
 * required view by id in a fixed order and stops at the first one it cannot find. That failure
 * throws, so a built instance never holds a null view.
 */
package com.alvilin.eBenefit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvilin.eBenefit.R;
import com.tuyenmonkey.mkloader.MKLoader;

public final class ActivityTelemedicineBinding implements ViewBinding {
  /**
   * The layout's outermost view. It is reached only through getRoot, and bind gets it by casting
   * rather than by an id lookup.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnSelect;

  @NonNull
  public final EditText etEmailPrixa;

  @NonNull
  public final EditText etPhoneNumberPrixa;

  @NonNull
  public final ImageView imgErrorDate;

  @NonNull
  public final ImageView imgErrorEmailPrixa;

  @NonNull
  public final ImageView imgErrorPhoneNumberPrixa;

  @NonNull
  public final LinearLayout lBottom;

  @NonNull
  public final LinearLayout lSelectDatePrixa;

  /**
   * Not a raw view: the included toolbar is wrapped in its own binding, which bind builds from the
   * view found under the lToolbar id.
   */
  @NonNull
  public final ToolbarBinding lToolbar;

  @NonNull
  public final LinearLayout linValidasiRequired;

  @NonNull
  public final MKLoader pbLoadingMember;

  @NonNull
  public final Spinner spMember;

  @NonNull
  public final TextView tvDatePrixa;

  @NonNull
  public final LinearLayout viewContent;

  /**
   * Private, so instances come only from bind, after every required view has been found.
   */
  private ActivityTelemedicineBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnSelect,
      @NonNull EditText etEmailPrixa, @NonNull EditText etPhoneNumberPrixa,
      @NonNull ImageView imgErrorDate, @NonNull ImageView imgErrorEmailPrixa,
      @NonNull ImageView imgErrorPhoneNumberPrixa, @NonNull LinearLayout lBottom,
      @NonNull LinearLayout lSelectDatePrixa, @NonNull ToolbarBinding lToolbar,
      @NonNull LinearLayout linValidasiRequired, @NonNull MKLoader pbLoadingMember,
      @NonNull Spinner spMember, @NonNull TextView tvDatePrixa, @NonNull LinearLayout viewContent) {
    this.rootView = rootView;
    this.btnSelect = btnSelect;
    this.etEmailPrixa = etEmailPrixa;
    this.etPhoneNumberPrixa = etPhoneNumberPrixa;
    this.imgErrorDate = imgErrorDate;
    this.imgErrorEmailPrixa = imgErrorEmailPrixa;
    this.imgErrorPhoneNumberPrixa = imgErrorPhoneNumberPrixa;
    this.lBottom = lBottom;
    this.lSelectDatePrixa = lSelectDatePrixa;
    this.lToolbar = lToolbar;
    this.linValidasiRequired = linValidasiRequired;
    this.pbLoadingMember = pbLoadingMember;
    this.spMember = spMember;
    this.tvDatePrixa = tvDatePrixa;
    this.viewContent = viewContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTelemedicineBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTelemedicineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params suited to it, but attaching is
    // always false here and done by hand below.
    View root = inflater.inflate(R.layout.activity_telemedicine, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTelemedicineBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up; after a break it still names the view that was
    // missing.
    int id;
    // Each step sets id before its lookup and breaks out of this labeled block on null. Control
    // then jumps to the error path with id pointing at the first missing view, and later views are
    // not searched.
    missingId: {
      id = R.id.btnSelect;
      Button btnSelect = ViewBindings.findChildViewById(rootView, id);
      if (btnSelect == null) {
        break missingId;
      }

      id = R.id.etEmailPrixa;
      EditText etEmailPrixa = ViewBindings.findChildViewById(rootView, id);
      if (etEmailPrixa == null) {
        break missingId;
      }

      id = R.id.etPhoneNumberPrixa;
      EditText etPhoneNumberPrixa = ViewBindings.findChildViewById(rootView, id);
      if (etPhoneNumberPrixa == null) {
        break missingId;
      }

      id = R.id.imgErrorDate;
      ImageView imgErrorDate = ViewBindings.findChildViewById(rootView, id);
      if (imgErrorDate == null) {
        break missingId;
      }

      id = R.id.imgErrorEmailPrixa;
      ImageView imgErrorEmailPrixa = ViewBindings.findChildViewById(rootView, id);
      if (imgErrorEmailPrixa == null) {
        break missingId;
      }

      id = R.id.imgErrorPhoneNumberPrixa;
      ImageView imgErrorPhoneNumberPrixa = ViewBindings.findChildViewById(rootView, id);
      if (imgErrorPhoneNumberPrixa == null) {
        break missingId;
      }

      id = R.id.lBottom;
      LinearLayout lBottom = ViewBindings.findChildViewById(rootView, id);
      if (lBottom == null) {
        break missingId;
      }

      id = R.id.lSelectDatePrixa;
      LinearLayout lSelectDatePrixa = ViewBindings.findChildViewById(rootView, id);
      if (lSelectDatePrixa == null) {
        break missingId;
      }

      id = R.id.lToolbar;
      // Fetched as a plain View because it only serves as the root handed to ToolbarBinding.bind.
      View lToolbar = ViewBindings.findChildViewById(rootView, id);
      if (lToolbar == null) {
        break missingId;
      }
      // An exception thrown inside ToolbarBinding.bind is not caught here and leaves this method
      // as it is.
      ToolbarBinding binding_lToolbar = ToolbarBinding.bind(lToolbar);

      id = R.id.lin_validasi_required;
      LinearLayout linValidasiRequired = ViewBindings.findChildViewById(rootView, id);
      if (linValidasiRequired == null) {
        break missingId;
      }

      id = R.id.pbLoadingMember;
      MKLoader pbLoadingMember = ViewBindings.findChildViewById(rootView, id);
      if (pbLoadingMember == null) {
        break missingId;
      }

      id = R.id.spMember;
      Spinner spMember = ViewBindings.findChildViewById(rootView, id);
      if (spMember == null) {
        break missingId;
      }

      id = R.id.tvDatePrixa;
      TextView tvDatePrixa = ViewBindings.findChildViewById(rootView, id);
      if (tvDatePrixa == null) {
        break missingId;
      }

      id = R.id.viewContent;
      LinearLayout viewContent = ViewBindings.findChildViewById(rootView, id);
      if (viewContent == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout after all child lookups have passed. A layout whose
      // top element is another type throws ClassCastException here.
      return new ActivityTelemedicineBinding((ConstraintLayout) rootView, btnSelect, etEmailPrixa,
          etPhoneNumberPrixa, imgErrorDate, imgErrorEmailPrixa, imgErrorPhoneNumberPrixa, lBottom,
          lSelectDatePrixa, binding_lToolbar, linValidasiRequired, pbLoadingMember, spMember,
          tvDatePrixa, viewContent);
    }
    // getResourceName turns the numeric id into its full name, for example
    // com.alvilin.eBenefit:id/btnSelect, so the message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so a layout lacking one of the required ids crashes at bind time instead of
    // leaving a null field for later code.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
