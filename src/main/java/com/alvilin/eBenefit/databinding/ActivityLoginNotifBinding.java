/*
 * Holds references to the views of the activity_login_notif layout, rooted in a RelativeLayout: a
 * CardView, two plain View dividers, two EditText fields, a TextInputLayout, an ImageView, two
 * LinearLayouts and three TextViews. The inflate overloads create the tree and hand it to bind.
 * bind resolves each id in field order, takes rParentContent as the root itself, and calls the
 * private constructor only when every lookup returned a view. On the first failed lookup, bind
 * throws a NullPointerException whose message carries that id's resource name, so no binding is
 * built with views left unresolved.
 */
package com.alvilin.eBenefit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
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

public final class ActivityLoginNotifBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardview;

  /**
   * Typed as plain View because bind asks for no narrower type, so a view of any widget class with
   * this id is accepted.
   */
  @NonNull
  public final View etDividerEmail;

  /**
   * Follows the same rule as etDividerEmail: a view of any class matches.
   */
  @NonNull
  public final View etDividerPassword;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final TextInputLayout input;

  @NonNull
  public final ImageView ivIconHeader;

  @NonNull
  public final LinearLayout lBottom;

  @NonNull
  public final LinearLayout lContentForm;

  /**
   * Points at the root, not at a nested view; bind assigns it from rootView.
   */
  @NonNull
  public final RelativeLayout rParentContent;

  @NonNull
  public final TextView tvPowered;

  @NonNull
  public final TextView tvRegister;

  @NonNull
  public final TextView tvReset;

  /**
   * Fourteen arguments, all non-null; bind reaches this only after its twelve lookups and the root
   * cast.
   */
  private ActivityLoginNotifBinding(@NonNull RelativeLayout rootView, @NonNull CardView cardview,
      @NonNull View etDividerEmail, @NonNull View etDividerPassword, @NonNull EditText etEmail,
      @NonNull EditText etPassword, @NonNull TextInputLayout input, @NonNull ImageView ivIconHeader,
      @NonNull LinearLayout lBottom, @NonNull LinearLayout lContentForm,
      @NonNull RelativeLayout rParentContent, @NonNull TextView tvPowered,
      @NonNull TextView tvRegister, @NonNull TextView tvReset) {
    this.rootView = rootView;
    this.cardview = cardview;
    this.etDividerEmail = etDividerEmail;
    this.etDividerPassword = etDividerPassword;
    this.etEmail = etEmail;
    this.etPassword = etPassword;
    this.input = input;
    this.ivIconHeader = ivIconHeader;
    this.lBottom = lBottom;
    this.lContentForm = lContentForm;
    this.rParentContent = rParentContent;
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
  public static ActivityLoginNotifBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a tree whose root has no parent until one is added.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginNotifBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is off here, so inflate returns the RelativeLayout root; a true flag would return
    // the parent instead.
    View root = inflater.inflate(R.layout.activity_login_notif, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginNotifBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set for the error message.
    int id;
    // Twelve lookups run in a row; the earliest missing view decides the message even when later
    // ones are also absent.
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

      id = R.id.input;
      TextInputLayout input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.ivIconHeader;
      ImageView ivIconHeader = ViewBindings.findChildViewById(rootView, id);
      if (ivIconHeader == null) {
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

      // The root is cast after nine lookups; a root of the wrong type throws a ClassCastException
      // here, before tv_Powered is tried.
      RelativeLayout rParentContent = (RelativeLayout) rootView;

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

      // rootView is cast again here; it is the same object already held in rParentContent.
      return new ActivityLoginNotifBinding((RelativeLayout) rootView, cardview, etDividerEmail,
          etDividerPassword, etEmail, etPassword, input, ivIconHeader, lBottom, lContentForm,
          rParentContent, tvPowered, tvRegister, tvReset);
    }
    // getResourceName maps the int in id back to a package:type/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
