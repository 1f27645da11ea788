/*
 * Binds the views of the activation layout to typed fields, so callers can reach them without
 * repeated lookups. Either inflate overload builds the tree from R.layout.activity_activation and
 * hands its root to bind. bind finds each required child by id in a fixed order and builds the
 * instance only when all of them are present. Otherwise it throws, naming the first id it could
 * not find. The fields are final and set once in the private constructor, so an instance always
 * reflects one inflated view tree.
 */
package com.alvilin.eBenefit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.alvilin.eBenefit.R;

public final class ActivityActivationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardview;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final RelativeLayout forgotPassContent;

  @NonNull
  public final TextInputLayout input;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final TextView tvLblResendActivation;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvPowered;

  private ActivityActivationBinding(@NonNull RelativeLayout rootView, @NonNull CardView cardview,
      @NonNull EditText etEmail, @NonNull RelativeLayout forgotPassContent,
      @NonNull TextInputLayout input, @NonNull ImageView ivBack, @NonNull ImageView ivBg,
      @NonNull TextView tvLblResendActivation, @NonNull TextView tvLogin,
      @NonNull TextView tvPowered) {
    this.rootView = rootView;
    this.cardview = cardview;
    this.etEmail = etEmail;
    this.forgotPassContent = forgotPassContent;
    this.input = input;
    this.ivBack = ivBack;
    this.ivBg = ivBg;
    this.tvLblResendActivation = tvLblResendActivation;
    this.tvLogin = tvLogin;
    this.tvPowered = tvPowered;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityActivationBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment, so the root's layout params from the XML are not
    // resolved against any container, and the caller must add getRoot() somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityActivationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout's own root instead of
    // parent, which is what bind needs; parent is still passed so layout params are generated for
    // it. Attaching afterwards through addView requires parent to be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_activation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityActivationBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id in id, so a break out of this labeled block leaves id naming
    // the view that was not found; the code after the block turns that id into the exception
    // message.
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

      // The root itself is cast rather than looked up, so this step can never be the missing view;
      // a root that is not a RelativeLayout throws ClassCastException here.
      RelativeLayout forgotPassContent = (RelativeLayout) rootView;

      id = R.id.input;
      TextInputLayout input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.iv_Back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivBg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.tv_lbl_resend_activation;
      TextView tvLblResendActivation = ViewBindings.findChildViewById(rootView, id);
      if (tvLblResendActivation == null) {
        break missingId;
      }

      id = R.id.tv_login;
      TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tv_Powered;
      TextView tvPowered = ViewBindings.findChildViewById(rootView, id);
      if (tvPowered == null) {
        break missingId;
      }

      return new ActivityActivationBinding((RelativeLayout) rootView, cardview, etEmail,
          forgotPassContent, input, ivBack, ivBg, tvLblResendActivation, tvLogin, tvPowered);
    }
    // getResourceName gives the package-qualified resource name; for example, a missing email
    // field yields a message ending in the full name of et_Email.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
