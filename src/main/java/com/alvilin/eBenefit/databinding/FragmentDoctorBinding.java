/*
 * Wraps the fragment_doctor layout in an object with one typed final field per child view: a
 * button, an edit text, three MKLoader views, three spinners and a plain View. Either inflate
 * overload builds the tree from the layout and hands it to bind, which can also wrap a tree
 * inflated elsewhere. bind resolves the nine children in declaration order and calls the private
 * constructor only when all of them exist, so no field is null on a built instance.
 */
package com.alvilin.eBenefit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvilin.eBenefit.R;
import com.tuyenmonkey.mkloader.MKLoader;

public final class FragmentDoctorBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the given view to it; a root of another class makes
   * bind throw ClassCastException before any instance exists.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSearch;

  @NonNull
  public final EditText etNameDoctor;

  @NonNull
  public final MKLoader pbLoadingArea;

  @NonNull
  public final MKLoader pbLoadingHospital;

  @NonNull
  public final MKLoader pbLoadingSpecialist;

  @NonNull
  public final Spinner spSearchArea;

  @NonNull
  public final Spinner spSearchHospitals;

  @NonNull
  public final Spinner spSearchSpecialities;

  /**
   * Held as a plain View, so a view of any class carrying this id satisfies the lookup.
   */
  @NonNull
  public final View vDividerDoctor;

  private FragmentDoctorBinding(@NonNull LinearLayout rootView, @NonNull Button btnSearch,
      @NonNull EditText etNameDoctor, @NonNull MKLoader pbLoadingArea,
      @NonNull MKLoader pbLoadingHospital, @NonNull MKLoader pbLoadingSpecialist,
      @NonNull Spinner spSearchArea, @NonNull Spinner spSearchHospitals,
      @NonNull Spinner spSearchSpecialities, @NonNull View vDividerDoctor) {
    this.rootView = rootView;
    this.btnSearch = btnSearch;
    this.etNameDoctor = etNameDoctor;
    this.pbLoadingArea = pbLoadingArea;
    this.pbLoadingHospital = pbLoadingHospital;
    this.pbLoadingSpecialist = pbLoadingSpecialist;
    this.spSearchArea = spSearchArea;
    this.spSearchHospitals = spSearchHospitals;
    this.spSearchSpecialities = spSearchSpecialities;
    this.vDividerDoctor = vDividerDoctor;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDoctorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDoctorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attach set to false; attaching, when asked for, is done by addView
    // next, which throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.fragment_doctor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDoctorBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks out of this block to the exception below while id still holds the
    // failing id; reaching the return means all nine views were found.
    missingId: {
      id = R.id.btnSearch;
      // The generic lookup result is cast to the local's declared type on assignment, so a view of
      // the wrong class under this id fails with ClassCastException rather than returning null.
      Button btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.etNameDoctor;
      EditText etNameDoctor = ViewBindings.findChildViewById(rootView, id);
      if (etNameDoctor == null) {
        break missingId;
      }

      id = R.id.pbLoadingArea;
      MKLoader pbLoadingArea = ViewBindings.findChildViewById(rootView, id);
      if (pbLoadingArea == null) {
        break missingId;
      }

      id = R.id.pbLoadingHospital;
      MKLoader pbLoadingHospital = ViewBindings.findChildViewById(rootView, id);
      if (pbLoadingHospital == null) {
        break missingId;
      }

      id = R.id.pbLoadingSpecialist;
      MKLoader pbLoadingSpecialist = ViewBindings.findChildViewById(rootView, id);
      if (pbLoadingSpecialist == null) {
        break missingId;
      }

      id = R.id.spSearchArea;
      Spinner spSearchArea = ViewBindings.findChildViewById(rootView, id);
      if (spSearchArea == null) {
        break missingId;
      }

      id = R.id.spSearchHospitals;
      Spinner spSearchHospitals = ViewBindings.findChildViewById(rootView, id);
      if (spSearchHospitals == null) {
        break missingId;
      }

      id = R.id.spSearchSpecialities;
      Spinner spSearchSpecialities = ViewBindings.findChildViewById(rootView, id);
      if (spSearchSpecialities == null) {
        break missingId;
      }

      id = R.id.vDividerDoctor;
      View vDividerDoctor = ViewBindings.findChildViewById(rootView, id);
      if (vDividerDoctor == null) {
        break missingId;
      }

      return new FragmentDoctorBinding((LinearLayout) rootView, btnSearch, etNameDoctor,
          pbLoadingArea, pbLoadingHospital, pbLoadingSpecialist, spSearchArea, spSearchHospitals,
          spSearchSpecialities, vDividerDoctor);
    }
    // For example, if spSearchArea is absent, the five earlier lookups pass, id is
    // R.id.spSearchArea, and the message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
