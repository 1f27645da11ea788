/*
 * Holds typed references to the views of the register layout, so callers reach each widget without
 * their own lookups. A caller gets an instance through inflate, which builds
 * R.layout.activity_register and hands its root to bind, or calls bind directly on a view tree
 * that already exists. bind looks up every required child by id in a fixed order and builds the
 * object only once all of them are found. The first absent id ends the search with a
 * NullPointerException naming it. All references are final and set once in the private
 * constructor, so an instance stays tied to the one tree it was bound to.
 */
package com.alvilin.eBenefit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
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
import com.tuyenmonkey.mkloader.MKLoader;

public final class ActivityRegisterBinding implements ViewBinding {
  /**
   * The top of the bound tree, returned by getRoot; bind passes this same object as
   * lParentContent.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardViewValidation;

  @NonNull
  public final CardView cardview;

  @NonNull
  public final CheckBox cbMarketing;

  @NonNull
  public final CheckBox cbPrivacyPolicy;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText etName;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etRetype;

  @NonNull
  public final TextInputLayout iPassword;

  @NonNull
  public final ImageView imgErrorRegisterPassword;

  @NonNull
  public final TextInputLayout input;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBg;

  /**
   * Not found by lookup: bind fills it with rootView itself, so this field and getRoot give one
   * view.
   */
  @NonNull
  public final RelativeLayout lParentContent;

  @NonNull
  public final MKLoader pbLoadingInfoRegister;

  @NonNull
  public final RelativeLayout rlMarketing;

  @NonNull
  public final RelativeLayout rlPrivacyPolicy;

  @NonNull
  public final TextView tvActivate;

  @NonNull
  public final TextView tvAgreeMarketingEn;

  @NonNull
  public final TextView tvAgreeMarketingIn;

  @NonNull
  public final TextView tvAgreePrivacyPolicy;

  @NonNull
  public final TextView tvErrorPrivacyPolicy;

  @NonNull
  public final TextView tvInfoRegister;

  @NonNull
  public final TextView tvLblActivate;

  @NonNull
  public final TextView tvPowered;

  @NonNull
  public final TextView tvPrivacyPolicy;

  @NonNull
  public final TextView tvResend;

  @NonNull
  public final TextView tvValidationPassword;

  private ActivityRegisterBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView cardViewValidation, @NonNull CardView cardview,
      @NonNull CheckBox cbMarketing, @NonNull CheckBox cbPrivacyPolicy, @NonNull EditText etEmail,
      @NonNull EditText etName, @NonNull EditText etPassword, @NonNull EditText etRetype,
      @NonNull TextInputLayout iPassword, @NonNull ImageView imgErrorRegisterPassword,
      @NonNull TextInputLayout input, @NonNull ImageView ivBack, @NonNull ImageView ivBg,
      @NonNull RelativeLayout lParentContent, @NonNull MKLoader pbLoadingInfoRegister,
      @NonNull RelativeLayout rlMarketing, @NonNull RelativeLayout rlPrivacyPolicy,
      @NonNull TextView tvActivate, @NonNull TextView tvAgreeMarketingEn,
      @NonNull TextView tvAgreeMarketingIn, @NonNull TextView tvAgreePrivacyPolicy,
      @NonNull TextView tvErrorPrivacyPolicy, @NonNull TextView tvInfoRegister,
      @NonNull TextView tvLblActivate, @NonNull TextView tvPowered,
      @NonNull TextView tvPrivacyPolicy, @NonNull TextView tvResend,
      @NonNull TextView tvValidationPassword) {
    this.rootView = rootView;
    this.cardViewValidation = cardViewValidation;
    this.cardview = cardview;
    this.cbMarketing = cbMarketing;
    this.cbPrivacyPolicy = cbPrivacyPolicy;
    this.etEmail = etEmail;
    this.etName = etName;
    this.etPassword = etPassword;
    this.etRetype = etRetype;
    this.iPassword = iPassword;
    this.imgErrorRegisterPassword = imgErrorRegisterPassword;
    this.input = input;
    this.ivBack = ivBack;
    this.ivBg = ivBg;
    this.lParentContent = lParentContent;
    this.pbLoadingInfoRegister = pbLoadingInfoRegister;
    this.rlMarketing = rlMarketing;
    this.rlPrivacyPolicy = rlPrivacyPolicy;
    this.tvActivate = tvActivate;
    this.tvAgreeMarketingEn = tvAgreeMarketingEn;
    this.tvAgreeMarketingIn = tvAgreeMarketingIn;
    this.tvAgreePrivacyPolicy = tvAgreePrivacyPolicy;
    this.tvErrorPrivacyPolicy = tvErrorPrivacyPolicy;
    this.tvInfoRegister = tvInfoRegister;
    this.tvLblActivate = tvLblActivate;
    this.tvPowered = tvPowered;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvResend = tvResend;
    this.tvValidationPassword = tvValidationPassword;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // The return type is narrowed to RelativeLayout, so callers get the layout type without a
    // cast.
    return rootView;
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout params from, so the root's layout
    // attributes are not applied as params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding the view afterwards lets the parent supply
    // layout params while the method still binds the inflated root itself, not the parent that
    // LayoutInflater would return when attaching.
    View root = inflater.inflate(R.layout.activity_register, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing id throws with the view already added to parent.
    return bind(root);
  }

  /**
   * Accepts any tree whose root is a RelativeLayout and whose descendants carry all the listed
   * ids; a root of another type fails with ClassCastException even when every id is present.
   */
  @NonNull
  public static ActivityRegisterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block gives one exit for every failure: each break skips the constructor and
    // leaves id holding the id that was not found.
    missingId: {
      // Ids are checked in this order, and the first missing one is reported; if both cbMarketing
      // and tvResend are absent, the message names cbMarketing.
      id = R.id.cardViewValidation;
      // findChildViewById returns null when no descendant has the id. Its result is assigned to
      // the declared type with no check, so a view of another class under this id throws
      // ClassCastException here rather than the exception below.
      CardView cardViewValidation = ViewBindings.findChildViewById(rootView, id);
      if (cardViewValidation == null) {
        break missingId;
      }

      id = R.id.cardview;
      CardView cardview = ViewBindings.findChildViewById(rootView, id);
      if (cardview == null) {
        break missingId;
      }

      id = R.id.cbMarketing;
      CheckBox cbMarketing = ViewBindings.findChildViewById(rootView, id);
      if (cbMarketing == null) {
        break missingId;
      }

      id = R.id.cbPrivacyPolicy;
      CheckBox cbPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (cbPrivacyPolicy == null) {
        break missingId;
      }

      // The layout id et_Email becomes the field etEmail; renaming the id in the layout changes
      // the R.id constant this line needs.
      id = R.id.et_Email;
      EditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.et_Name;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.et_Password;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.et_Retype;
      EditText etRetype = ViewBindings.findChildViewById(rootView, id);
      if (etRetype == null) {
        break missingId;
      }

      id = R.id.iPassword;
      TextInputLayout iPassword = ViewBindings.findChildViewById(rootView, id);
      if (iPassword == null) {
        break missingId;
      }

      id = R.id.img_error_register_password;
      ImageView imgErrorRegisterPassword = ViewBindings.findChildViewById(rootView, id);
      if (imgErrorRegisterPassword == null) {
        break missingId;
      }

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

      // findChildViewById looks only below rootView, so the root is taken by a cast instead; if
      // the root is another type, this cast throws before the remaining lookups run.
      RelativeLayout lParentContent = (RelativeLayout) rootView;

      id = R.id.pbLoadingInfoRegister;
      MKLoader pbLoadingInfoRegister = ViewBindings.findChildViewById(rootView, id);
      if (pbLoadingInfoRegister == null) {
        break missingId;
      }

      id = R.id.rlMarketing;
      RelativeLayout rlMarketing = ViewBindings.findChildViewById(rootView, id);
      if (rlMarketing == null) {
        break missingId;
      }

      id = R.id.rlPrivacyPolicy;
      RelativeLayout rlPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (rlPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.tvActivate;
      TextView tvActivate = ViewBindings.findChildViewById(rootView, id);
      if (tvActivate == null) {
        break missingId;
      }

      id = R.id.tvAgreeMarketingEn;
      TextView tvAgreeMarketingEn = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreeMarketingEn == null) {
        break missingId;
      }

      id = R.id.tvAgreeMarketingIn;
      TextView tvAgreeMarketingIn = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreeMarketingIn == null) {
        break missingId;
      }

      id = R.id.tvAgreePrivacyPolicy;
      TextView tvAgreePrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreePrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.tvErrorPrivacyPolicy;
      TextView tvErrorPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.tvInfoRegister;
      TextView tvInfoRegister = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoRegister == null) {
        break missingId;
      }

      id = R.id.tv_lbl_activate;
      TextView tvLblActivate = ViewBindings.findChildViewById(rootView, id);
      if (tvLblActivate == null) {
        break missingId;
      }

      id = R.id.tv_Powered;
      TextView tvPowered = ViewBindings.findChildViewById(rootView, id);
      if (tvPowered == null) {
        break missingId;
      }

      id = R.id.tvPrivacyPolicy;
      TextView tvPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.tv_resend;
      TextView tvResend = ViewBindings.findChildViewById(rootView, id);
      if (tvResend == null) {
        break missingId;
      }

      id = R.id.tv_validation_password;
      TextView tvValidationPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvValidationPassword == null) {
        break missingId;
      }

      // Reached only when every lookup has succeeded; rootView is cast again here, so rootView and
      // lParentContent hold the same object.
      return new ActivityRegisterBinding((RelativeLayout) rootView, cardViewValidation, cardview,
          cbMarketing, cbPrivacyPolicy, etEmail, etName, etPassword, etRetype, iPassword,
          imgErrorRegisterPassword, input, ivBack, ivBg, lParentContent, pbLoadingInfoRegister,
          rlMarketing, rlPrivacyPolicy, tvActivate, tvAgreeMarketingEn, tvAgreeMarketingIn,
          tvAgreePrivacyPolicy, tvErrorPrivacyPolicy, tvInfoRegister, tvLblActivate, tvPowered,
          tvPrivacyPolicy, tvResend, tvValidationPassword);
    }
    // getResourceName gives the full name, for example "com.alvilin.eBenefit:id/cardview",
    // so the message shows which layout id is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing is returned on this path, so bind never yields an instance with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
