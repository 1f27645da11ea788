/*
 * Binds the activity_setup_fingerprint_password layout, whose root is a ConstraintLayout, to typed
 * fields for a confirm button, a password text field, a TextInputLayout, a toolbar and a content
 * layout. The inflate methods inflate the layout and pass its root to bind. bind looks up the
 * views in order and either returns a fully populated binding or throws a NullPointerException
 * naming the first id it cannot find.
 */
package com.alvilin.eBenefit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.alvilin.eBenefit.R;

public final class ActivitySetupFingerprintPasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final TextInputEditText etPassword;

  @NonNull
  public final ToolbarBinding lToolbar;

  @NonNull
  public final TextInputLayout tilIDSalesman;

  @NonNull
  public final LinearLayout vContent;

  /**
   * Only bind calls this, after each view passed in has been found.
   */
  private ActivitySetupFingerprintPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnConfirm, @NonNull TextInputEditText etPassword,
      @NonNull ToolbarBinding lToolbar, @NonNull TextInputLayout tilIDSalesman,
      @NonNull LinearLayout vContent) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.etPassword = etPassword;
    this.lToolbar = lToolbar;
    this.tilIDSalesman = tilIDSalesman;
    this.vContent = vContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetupFingerprintPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetupFingerprintPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only for layout params; with false the inflater returns the layout root
    // itself, which is what bind needs.
    View root = inflater.inflate(R.layout.activity_setup_fingerprint_password, parent, false);
    // Attaching by hand requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetupFingerprintPasswordBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnConfirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.etPassword;
      TextInputEditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.lToolbar;
      View lToolbar = ViewBindings.findChildViewById(rootView, id);
      if (lToolbar == null) {
        break missingId;
      }
      // lToolbar is stored as the nested ToolbarBinding built from the found view, not as the view
      // itself.
      ToolbarBinding binding_lToolbar = ToolbarBinding.bind(lToolbar);

      id = R.id.tilIDSalesman;
      TextInputLayout tilIDSalesman = ViewBindings.findChildViewById(rootView, id);
      if (tilIDSalesman == null) {
        break missingId;
      }

      id = R.id.vContent;
      LinearLayout vContent = ViewBindings.findChildViewById(rootView, id);
      if (vContent == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here, so a root of another type fails with a
      // ClassCastException even after every lookup succeeds.
      return new ActivitySetupFingerprintPasswordBinding((ConstraintLayout) rootView, btnConfirm,
          etPassword, binding_lToolbar, tilIDSalesman, vContent);
    }
    // Reached only by a break, with id left at the failed lookup: if btnConfirm and etPassword are
    // found but tilIDSalesman is not, the message names tilIDSalesman.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
