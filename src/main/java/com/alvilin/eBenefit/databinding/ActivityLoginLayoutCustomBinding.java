/*
 * Binds the activity_login_layout_custom layout, rooted in a RelativeLayout, to its CardView, two
 * EditText fields, a Material TextInputLayout, a LinearLayout and three TextViews. inflate
 * produces the root without attaching it, adds it to a parent if asked, and passes it to bind.
 * bind resolves each id in a fixed order and fills forgotPassContent with the root itself instead
 * of looking it up. It then either constructs the binding with every view present or throws a
 * NullPointerException naming the first id it could not find.
 */
package com.alvilin.eBenefit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.alvilin.eBenefit.R;

public final class ActivityLoginLayoutCustomBinding implements ViewBinding {
  /**
   * Same object as forgotPassContent; both fields refer to the root.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardview;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText etPassword;

  /**
   * Holds the root view, so changes made through it affect the whole layout, not a nested
   * container.
   */
  @NonNull
  public final RelativeLayout forgotPassContent;

  @NonNull
  public final TextInputLayout input;

  @NonNull
  public final LinearLayout lBottom;

  @NonNull
  public final TextView tvPowered;

  @NonNull
  public final TextView tvRegister;

  @NonNull
  public final TextView tvReset;

  /**
   * Only bind calls this, and only after every view has been found.
   */
  private ActivityLoginLayoutCustomBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView cardview, @NonNull EditText etEmail, @NonNull EditText etPassword,
      @NonNull RelativeLayout forgotPassContent, @NonNull TextInputLayout input,
      @NonNull LinearLayout lBottom, @NonNull TextView tvPowered, @NonNull TextView tvRegister,
      @NonNull TextView tvReset) {
    this.rootView = rootView;
    this.cardview = cardview;
    this.etEmail = etEmail;
    this.etPassword = etPassword;
    this.forgotPassContent = forgotPassContent;
    this.input = input;
    this.lBottom = lBottom;
    this.tvPowered = tvPowered;
    this.tvRegister = tvRegister;
    this.tvReset = tvReset;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginLayoutCustomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginLayoutCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the inflated root; true would make inflate return
    // the parent instead, which is not the view bind expects.
    View root = inflater.inflate(R.layout.activity_login_layout_custom, parent, false);
    // Adding the root by hand needs a parent; a true flag with a null parent throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginLayoutCustomBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set for the error message.
    int id;
    // For example, if et_Password and tv_Reset are both absent, id still holds R.id.et_Password
    // when the break runs, so the message names et_Password.
    missingId: {
      id = R.id.cardview;
      CardView cardview = ViewBindings.findChildViewById(rootView, id);
      if (cardview == null) {
        break missingId;
      }

      id = R.id.et_Email;
      EditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.et_Password;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      // The cast occurs after the first three lookups; a root that is not a RelativeLayout throws
      // a ClassCastException here, before input or any later view is checked.
      RelativeLayout forgotPassContent = (RelativeLayout) rootView;

      id = R.id.input;
      TextInputLayout input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.lBottom;
      LinearLayout lBottom = ViewBindings.findChildViewById(rootView, id);
      if (lBottom == null) {
        break missingId;
      }

      id = R.id.tv_Powered;
      TextView tvPowered = ViewBindings.findChildViewById(rootView, id);
      if (tvPowered == null) {
        break missingId;
      }

      id = R.id.tv_Register;
      TextView tvRegister = ViewBindings.findChildViewById(rootView, id);
      if (tvRegister == null) {
        break missingId;
      }

      id = R.id.tv_Reset;
      TextView tvReset = ViewBindings.findChildViewById(rootView, id);
      if (tvReset == null) {
        break missingId;
      }

      return new ActivityLoginLayoutCustomBinding((RelativeLayout) rootView, cardview, etEmail,
          etPassword, forgotPassContent, input, lBottom, tvPowered, tvRegister, tvReset);
    }
    // The message uses the resource name of the last id tried, which is the one that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
