/*
 * Binds the three child views of the teleconsultation web view layout under a RelativeLayout root:
 * a progress bar, a back container and a WebView. inflate builds
 * R.layout.activity_appointment_siloam_teleconsultation_web_view and calls bind. bind looks up
 * each child in that order and throws a NullPointerException naming the first one that is absent.
 */
package com.alvilin.eBenefit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvilin.eBenefit.R;

public final class ActivityAppointmentSiloamTeleconsultationWebViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar pbLoadingSiloamTeleconsultation;

  @NonNull
  public final RelativeLayout rBackSiloamTeleconsultation;

  @NonNull
  public final WebView wvSiloamTeleconsultation;

  private ActivityAppointmentSiloamTeleconsultationWebViewBinding(
      @NonNull RelativeLayout rootView, @NonNull ProgressBar pbLoadingSiloamTeleconsultation,
      @NonNull RelativeLayout rBackSiloamTeleconsultation,
      @NonNull WebView wvSiloamTeleconsultation) {
    this.rootView = rootView;
    this.pbLoadingSiloamTeleconsultation = pbLoadingSiloamTeleconsultation;
    this.rBackSiloamTeleconsultation = rBackSiloamTeleconsultation;
    this.wvSiloamTeleconsultation = wvSiloamTeleconsultation;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppointmentSiloamTeleconsultationWebViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so the root is returned detached and must be added to a container by the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppointmentSiloamTeleconsultationWebViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout root rather than parent; addView runs only when
    // attachToParent is true and then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_appointment_siloam_teleconsultation_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppointmentSiloamTeleconsultationWebViewBinding bind(
      @NonNull View rootView) {
    int id;
    // Lookup order matters for the error: if the progress bar and the WebView are both absent, the
    // message names pbLoadingSiloamTeleconsultation, because its check runs first.
    missingId: {
      id = R.id.pbLoadingSiloamTeleconsultation;
      ProgressBar pbLoadingSiloamTeleconsultation = ViewBindings.findChildViewById(rootView, id);
      if (pbLoadingSiloamTeleconsultation == null) {
        break missingId;
      }

      id = R.id.rBackSiloamTeleconsultation;
      RelativeLayout rBackSiloamTeleconsultation = ViewBindings.findChildViewById(rootView, id);
      if (rBackSiloamTeleconsultation == null) {
        break missingId;
      }

      id = R.id.wvSiloamTeleconsultation;
      WebView wvSiloamTeleconsultation = ViewBindings.findChildViewById(rootView, id);
      if (wvSiloamTeleconsultation == null) {
        break missingId;
      }

      // All three children are present at this point; the root cast assumes the layout's top
      // element is a RelativeLayout and throws ClassCastException otherwise.
      return new ActivityAppointmentSiloamTeleconsultationWebViewBinding((RelativeLayout) rootView,
          pbLoadingSiloamTeleconsultation, rBackSiloamTeleconsultation, wvSiloamTeleconsultation);
    }
    // Reached only through a break, with id still set to the lookup that returned null;
    // getResourceName turns it into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
