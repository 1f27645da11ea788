/*
 * Binds the activity_setup_fingerprint layout to typed fields over a ConstraintLayout root. Both
 * inflate methods end in bind, which looks up the fingerprint image, the toolbar container and the
 * content layout in that order. It throws a NullPointerException naming the first id it cannot
 * find.
 */
package com.alvilin.eBenefit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvilin.eBenefit.R;

public final class ActivitySetupFingerprintBinding implements ViewBinding {
  /**
   * Private root returned by getRoot; it holds the same object as the public rootView field, which
   * bind fills from the root itself rather than by id.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final ImageView ivFingerPrint;

  @NonNull
  public final ToolbarBinding lToolbar;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout vContent;

  private ActivitySetupFingerprintBinding(@NonNull ConstraintLayout rootView_,
      @NonNull ImageView ivFingerPrint, @NonNull ToolbarBinding lToolbar,
      @NonNull ConstraintLayout rootView, @NonNull LinearLayout vContent) {
    this.rootView_ = rootView_;
    this.ivFingerPrint = ivFingerPrint;
    this.lToolbar = lToolbar;
    this.rootView = rootView;
    this.vContent = vContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivitySetupFingerprintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetupFingerprintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so the inflater returns the layout root, not parent; attaching is done by
    // hand below and then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_setup_fingerprint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetupFingerprintBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivFingerPrint;
      ImageView ivFingerPrint = ViewBindings.findChildViewById(rootView, id);
      if (ivFingerPrint == null) {
        break missingId;
      }

      id = R.id.lToolbar;
      View lToolbar = ViewBindings.findChildViewById(rootView, id);
      if (lToolbar == null) {
        break missingId;
      }
      // The found view is handed to ToolbarBinding.bind, and that result, not the raw view, is
      // stored in lToolbar.
      ToolbarBinding binding_lToolbar = ToolbarBinding.bind(lToolbar);

      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      id = R.id.vContent;
      LinearLayout vContent = ViewBindings.findChildViewById(rootView, id);
      if (vContent == null) {
        break missingId;
      }

      return new ActivitySetupFingerprintBinding((ConstraintLayout) rootView, ivFingerPrint,
          binding_lToolbar, rootContainer, vContent);
    }
    // id holds the lookup that failed: if ivFingerPrint was found but lToolbar was not, the
    // message names lToolbar and vContent is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
