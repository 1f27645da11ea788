/*
 * Gives typed access to the login screen's fifteen named views: the card, the email and password
 * fields with their divider lines, the password show and hide icons and their container, the
 * fingerprint and background images, the form and bottom containers, and the activate, register
 * and reset links. inflate creates the view tree from the layout. bind checks that every one of
 * those ids exists under the root before building the binding, and throws on the first id it
 * cannot find. The root is a ScrollView, so getRoot returns that type and bind casts to it.
 */
package com.alvilin.eBenefit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvilin.eBenefit.R;

/**
 * Binding for R.layout.activity_login_scroll: the scrolling login form under a ScrollView root.
 */
public final class ActivityLoginScrollBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CardView cardview;

  /**
   * Typed as plain View: only its presence under the root is checked, so any view class may carry
   * this id in the layout.
   */
  @NonNull
  public final View etDividerEmail;

  @NonNull
  public final View etDividerPassword;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final ImageView ivFingerPrint;

  @NonNull
  public final ImageView ivHidePassword;

  @NonNull
  public final ImageView ivImageBg;

  @NonNull
  public final ImageView ivShowPassword;

  @NonNull
  public final LinearLayout lBottom;

  @NonNull
  public final LinearLayout lContentForm;

  @NonNull
  public final TextView tvActivate;

  @NonNull
  public final TextView tvRegister;

  @NonNull
  public final TextView tvReset;

  /**
   * Must be a RelativeLayout in the layout; otherwise the assignment from findChildViewById's
   * generic result in bind fails with ClassCastException.
   */
  @NonNull
  public final RelativeLayout vShowPassword;

  private ActivityLoginScrollBinding(@NonNull ScrollView rootView, @NonNull CardView cardview,
      @NonNull View etDividerEmail, @NonNull View etDividerPassword, @NonNull EditText etEmail,
      @NonNull EditText etPassword, @NonNull ImageView ivFingerPrint,
      @NonNull ImageView ivHidePassword, @NonNull ImageView ivImageBg,
      @NonNull ImageView ivShowPassword, @NonNull LinearLayout lBottom,
      @NonNull LinearLayout lContentForm, @NonNull TextView tvActivate,
      @NonNull TextView tvRegister, @NonNull TextView tvReset,
      @NonNull RelativeLayout vShowPassword) {
    this.rootView = rootView;
    this.cardview = cardview;
    this.etDividerEmail = etDividerEmail;
    this.etDividerPassword = etDividerPassword;
    this.etEmail = etEmail;
    this.etPassword = etPassword;
    this.ivFingerPrint = ivFingerPrint;
    this.ivHidePassword = ivHidePassword;
    this.ivImageBg = ivImageBg;
    this.ivShowPassword = ivShowPassword;
    this.lBottom = lBottom;
    this.lContentForm = lContentForm;
    this.tvActivate = tvActivate;
    this.tvRegister = tvRegister;
    this.tvReset = tvReset;
    this.vShowPassword = vShowPassword;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginScrollBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater ignores the root's layout_ attributes and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false turns the root's layout_ attributes into params
    // fitting parent without adding it. addView then attaches it only on request, and needs parent
    // to be non-null.
    View root = inflater.inflate(R.layout.activity_login_scroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginScrollBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Checks run in field order, and id is reassigned before each search, so a null lookup breaks
    // out with id on that view; with etEmail present but etPassword absent, the message names
    // id/etPassword.
    missingId: {
      id = R.id.cardview;
      CardView cardview = ViewBindings.findChildViewById(rootView, id);
      if (cardview == null) {
        break missingId;
      }

      id = R.id.etDividerEmail;
      View etDividerEmail = ViewBindings.findChildViewById(rootView, id);
      if (etDividerEmail == null) {
        break missingId;
      }

      id = R.id.etDividerPassword;
      View etDividerPassword = ViewBindings.findChildViewById(rootView, id);
      if (etDividerPassword == null) {
        break missingId;
      }

      id = R.id.etEmail;
      EditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.etPassword;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.ivFingerPrint;
      ImageView ivFingerPrint = ViewBindings.findChildViewById(rootView, id);
      if (ivFingerPrint == null) {
        break missingId;
      }

      id = R.id.ivHidePassword;
      ImageView ivHidePassword = ViewBindings.findChildViewById(rootView, id);
      if (ivHidePassword == null) {
        break missingId;
      }

      id = R.id.ivImageBg;
      ImageView ivImageBg = ViewBindings.findChildViewById(rootView, id);
      if (ivImageBg == null) {
        break missingId;
      }

      id = R.id.ivShowPassword;
      ImageView ivShowPassword = ViewBindings.findChildViewById(rootView, id);
      if (ivShowPassword == null) {
        break missingId;
      }

      id = R.id.lBottom;
      LinearLayout lBottom = ViewBindings.findChildViewById(rootView, id);
      if (lBottom == null) {
        break missingId;
      }

      id = R.id.lContentForm;
      LinearLayout lContentForm = ViewBindings.findChildViewById(rootView, id);
      if (lContentForm == null) {
        break missingId;
      }

      id = R.id.tvActivate;
      TextView tvActivate = ViewBindings.findChildViewById(rootView, id);
      if (tvActivate == null) {
        break missingId;
      }

      id = R.id.tvRegister;
      TextView tvRegister = ViewBindings.findChildViewById(rootView, id);
      if (tvRegister == null) {
        break missingId;
      }

      id = R.id.tvReset;
      TextView tvReset = ViewBindings.findChildViewById(rootView, id);
      if (tvReset == null) {
        break missingId;
      }

      id = R.id.vShowPassword;
      RelativeLayout vShowPassword = ViewBindings.findChildViewById(rootView, id);
      if (vShowPassword == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups succeed. The cast throws ClassCastException if the
      // root is not a ScrollView, e.g. when bind is handed a child view.
      return new ActivityLoginScrollBinding((ScrollView) rootView, cardview, etDividerEmail,
          etDividerPassword, etEmail, etPassword, ivFingerPrint, ivHidePassword, ivImageBg,
          ivShowPassword, lBottom, lContentForm, tvActivate, tvRegister, tvReset, vShowPassword);
    }
    // getResourceName gives the package:type/entry form of id, so the message reads like Missing
    // required view with ID: com.alvilin.eBenefit:id/tvReset.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
