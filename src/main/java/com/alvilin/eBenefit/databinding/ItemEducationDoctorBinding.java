/*
 * Binds the item_education_doctor layout to its LinearLayout root and a single TextView. Both
 * inflate paths end in bind, which returns a binding only if tvEducation is found and throws
 * NullPointerException naming that id otherwise.
 */
package com.alvilin.eBenefit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvilin.eBenefit.R;

public final class ItemEducationDoctorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvEducation;

  private ItemEducationDoctorBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvEducation) {
    this.rootView = rootView;
    this.tvEducation = tvEducation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEducationDoctorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEducationDoctorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root is returned; the attach below happens only on
    // request and fails on a null parent.
    View root = inflater.inflate(R.layout.item_education_doctor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEducationDoctorBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup, the only way to reach the throw is a missing tvEducation, and id still
    // holds its value then.
    missingId: {
      id = R.id.tvEducation;
      TextView tvEducation = ViewBindings.findChildViewById(rootView, id);
      if (tvEducation == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ItemEducationDoctorBinding((LinearLayout) rootView, tvEducation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
