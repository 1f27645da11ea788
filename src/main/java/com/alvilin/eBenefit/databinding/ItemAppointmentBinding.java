/*
 * Binds the appointment item layout, giving typed access to its LinearLayout root, a CardView, an
 * ImageView and two TextViews. inflate creates the view detached, optionally adds it to a parent,
 * and hands it to bind. bind checks cvParent, ivRs, tvName and tvTitle in that order and throws
 * naming the first absent one; otherwise the private constructor stores all five.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvilin.eBenefit.R;

public final class ItemAppointmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cvParent;

  /**
   * Must be an ImageView under this id, otherwise the assignment in bind raises
   * ClassCastException.
   */
  @NonNull
  public final ImageView ivRs;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTitle;

  /**
   * tvName and tvTitle share a type, so the compiler would not catch them swapped; the call in
   * bind passes them in field order.
   */
  private ItemAppointmentBinding(@NonNull LinearLayout rootView, @NonNull CardView cvParent,
      @NonNull ImageView ivRs, @NonNull TextView tvName, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cvParent = cvParent;
    this.ivRs = ivRs;
    this.tvName = tvName;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAppointmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAppointmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView below keeps attaching inside this method; with
    // attachToParent true, a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.item_appointment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAppointmentBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so the error can name the missing view.
    int id;
    missingId: {
      id = R.id.cvParent;
      CardView cvParent = ViewBindings.findChildViewById(rootView, id);
      if (cvParent == null) {
        break missingId;
      }

      id = R.id.ivRs;
      ImageView ivRs = ViewBindings.findChildViewById(rootView, id);
      if (ivRs == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached once all four lookups succeed; a root that is not a LinearLayout fails the cast
      // here.
      return new ItemAppointmentBinding((LinearLayout) rootView, cvParent, ivRs, tvName, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name of the id whose lookup returned null, so a missing
    // tvTitle is reported by name rather than by number.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
