/*
 * Wraps the appointment provider layout, rooted in a LinearLayout, and exposes two MKLoader views
 * and two Spinner views. inflate creates the view tree and passes it to bind, which finds all four
 * children by ID and either returns a binding holding them or throws naming the first missing ID.
 * The binding only holds references; it sets no listeners or adapters on the spinners.
 */
package com.alvilin.eBenefit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvilin.eBenefit.R;
import com.tuyenmonkey.mkloader.MKLoader;

public final class FragmentAppointmentProviderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MKLoader pbLoadingArea;

  @NonNull
  public final MKLoader pbLoadingHospital;

  @NonNull
  public final Spinner spSearchArea;

  @NonNull
  public final Spinner spSearchSpecialist;

  private FragmentAppointmentProviderBinding(@NonNull LinearLayout rootView,
      @NonNull MKLoader pbLoadingArea, @NonNull MKLoader pbLoadingHospital,
      @NonNull Spinner spSearchArea, @NonNull Spinner spSearchSpecialist) {
    this.rootView = rootView;
    this.pbLoadingArea = pbLoadingArea;
    this.pbLoadingHospital = pbLoadingHospital;
    this.spSearchArea = spSearchArea;
    this.spSearchSpecialist = spSearchSpecialist;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAppointmentProviderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAppointmentProviderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets layout params be built from parent without
    // attaching; the root is then added by hand, so a true flag with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.fragment_appointment_provider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAppointmentProviderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Loaders are checked before spinners; a layout missing both pbLoadingHospital and
    // spSearchArea reports only pbLoadingHospital.
    missingId: {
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

      id = R.id.spSearchArea;
      Spinner spSearchArea = ViewBindings.findChildViewById(rootView, id);
      if (spSearchArea == null) {
        break missingId;
      }

      id = R.id.spSearchSpecialist;
      Spinner spSearchSpecialist = ViewBindings.findChildViewById(rootView, id);
      if (spSearchSpecialist == null) {
        break missingId;
      }

      // The cast to LinearLayout is the only check of the root's type and throws
      // ClassCastException for any other root.
      return new FragmentAppointmentProviderBinding((LinearLayout) rootView, pbLoadingArea,
          pbLoadingHospital, spSearchArea, spSearchSpecialist);
    }
    // id still holds the ID whose lookup returned null, and getResourceName gives its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
