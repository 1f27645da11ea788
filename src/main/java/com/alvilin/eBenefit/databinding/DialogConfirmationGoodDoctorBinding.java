/*
 * Wraps the good-doctor confirmation dialog layout: one Button and two TextViews under a
 * LinearLayout root. inflate creates the view tree and hands it to bind. bind resolves btnOk,
 * tvText and tvTitle in that order and throws on the first one absent, so a returned binding
 * always has all three views set.
 */
package com.alvilin.eBenefit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvilin.eBenefit.R;

public final class DialogConfirmationGoodDoctorBinding implements ViewBinding {
  /**
   * Top view; bind casts the root to LinearLayout, so another root type raises ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final TextView tvText;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so only bind creates instances, and only with views it has null-checked.
   */
  private DialogConfirmationGoodDoctorBinding(@NonNull LinearLayout rootView, @NonNull Button btnOk,
      @NonNull TextView tvText, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.tvText = tvText;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConfirmationGoodDoctorBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the tree with no parent: no parent layout params, nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfirmationGoodDoctorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; parent only shapes layout params. Attaching happens next when
    // requested, which needs a non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_confirmation_good_doctor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfirmationGoodDoctorBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // With both tvText and tvTitle absent, the break at tvText leaves id at R.id.tvText, so only
    // that name is reported.
    missingId: {
      id = R.id.btnOk;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.tvText;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // All three lookups succeeded.
      return new DialogConfirmationGoodDoctorBinding((LinearLayout) rootView, btnOk, tvText,
          tvTitle);
    }
    // Maps the failed id back to its resource name, e.g. "<package>:id/btnOk" when btnOk is the
    // first absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
