/*
 * Binds a layout with a RelativeLayout root containing a button, a LinearLayout, a Material
 * AppBarLayout and a text view. inflate creates the views and delegates to bind. bind finds the
 * four children in order and returns them in one holder. If any child is missing, it throws a
 * NullPointerException naming the first missing one, and the remaining lookups are skipped.
 */
package com.alvilin.eBenefit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.alvilin.eBenefit.R;

public final class ActivityPolicyLippoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnPolicy;

  @NonNull
  public final LinearLayout lButton;

  /**
   * Typed as the Material AppBarLayout, so the layout must declare that class for this ID.
   */
  @NonNull
  public final AppBarLayout lToolbar;

  @NonNull
  public final TextView tvPolicy;

  /**
   * Private; bind supplies the arguments only after each lookup has succeeded.
   */
  private ActivityPolicyLippoBinding(@NonNull RelativeLayout rootView, @NonNull Button btnPolicy,
      @NonNull LinearLayout lButton, @NonNull AppBarLayout lToolbar, @NonNull TextView tvPolicy) {
    this.rootView = rootView;
    this.btnPolicy = btnPolicy;
    this.lButton = lButton;
    this.lToolbar = lToolbar;
    this.tvPolicy = tvPolicy;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPolicyLippoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPolicyLippoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false; the return value is therefore the layout root that bind
    // expects.
    View root = inflater.inflate(R.layout.activity_policy_lippo, parent, false);
    // Attaching needs a non-null parent, or addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPolicyLippoBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is btnPolicy, lButton, lToolbar, tvPolicy. With lButton and tvPolicy both
    // absent, the message names lButton.
    missingId: {
      id = R.id.btnPolicy;
      Button btnPolicy = ViewBindings.findChildViewById(rootView, id);
      if (btnPolicy == null) {
        break missingId;
      }

      id = R.id.lButton;
      LinearLayout lButton = ViewBindings.findChildViewById(rootView, id);
      if (lButton == null) {
        break missingId;
      }

      id = R.id.lToolbar;
      AppBarLayout lToolbar = ViewBindings.findChildViewById(rootView, id);
      if (lToolbar == null) {
        break missingId;
      }

      id = R.id.tvPolicy;
      TextView tvPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPolicy == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, otherwise this cast throws ClassCastException.
      return new ActivityPolicyLippoBinding((RelativeLayout) rootView, btnPolicy, lButton, lToolbar,
          tvPolicy);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // e.g. "com.alvilin.eBenefit:id/btnPolicy" when the button is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
