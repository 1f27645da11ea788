/*
 * Binds the remove akun layout, whose root is a ConstraintLayout, to a button, a password field,
 * an image, a bottom LinearLayout and a nested toolbar binding. bind looks up each child by id.
 * For the toolbar, it wraps the found view in its own ToolbarBinding, so the toolbar's contents
 * are bound in the same call. An absent id ends bind with a NullPointerException naming it.
 */
package com.alvilin.eBenefit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.alvilin.eBenefit.R;

public final class ActivityRemoveAkunBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnSelect;

  @NonNull
  public final TextInputEditText etPassword;

  @NonNull
  public final ImageView ivPassword;

  @NonNull
  public final LinearLayout lBottom;

  /**
   * A nested binding rather than a plain view, built by ToolbarBinding.bind from the view found
   * under R.id.lToolbar.
   */
  @NonNull
  public final ToolbarBinding lToolbar;

  private ActivityRemoveAkunBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnSelect,
      @NonNull TextInputEditText etPassword, @NonNull ImageView ivPassword,
      @NonNull LinearLayout lBottom, @NonNull ToolbarBinding lToolbar) {
    this.rootView = rootView;
    this.btnSelect = btnSelect;
    this.etPassword = etPassword;
    this.ivPassword = ivPassword;
    this.lBottom = lBottom;
    this.lToolbar = lToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRemoveAkunBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRemoveAkunBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_remove_akun, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRemoveAkunBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.btnSelect;
      Button btnSelect = ViewBindings.findChildViewById(rootView, id);
      if (btnSelect == null) {
        break missingId;
      }

      id = R.id.etPassword;
      TextInputEditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.ivPassword;
      ImageView ivPassword = ViewBindings.findChildViewById(rootView, id);
      if (ivPassword == null) {
        break missingId;
      }

      id = R.id.lBottom;
      LinearLayout lBottom = ViewBindings.findChildViewById(rootView, id);
      if (lBottom == null) {
        break missingId;
      }

      id = R.id.lToolbar;
      // Looked up as a plain View because only ToolbarBinding.bind needs it, and that call takes a
      // View.
      View lToolbar = ViewBindings.findChildViewById(rootView, id);
      if (lToolbar == null) {
        break missingId;
      }
      // If ToolbarBinding.bind throws, its exception leaves this method directly rather than going
      // through the missingId path below.
      ToolbarBinding binding_lToolbar = ToolbarBinding.bind(lToolbar);

      return new ActivityRemoveAkunBinding((ConstraintLayout) rootView, btnSelect, etPassword,
          ivPassword, lBottom, binding_lToolbar);
    }
    // id still holds the last id tried, which is the one that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
