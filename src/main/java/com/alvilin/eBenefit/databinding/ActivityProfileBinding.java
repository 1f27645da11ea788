/*
 * Gives typed access to the profile screen's four text values (full name, email, date of birth,
 * marital status) and a plain View paired with each. inflate creates the view tree, and bind
 * resolves all eight ids under the root. bind constructs the binding only when each id is present
 * and throws on the first one missing.
 */
package com.alvilin.eBenefit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvilin.eBenefit.R;

/**
 * Binding for R.layout.activity_profile: each profile value with the skeleton bar shown in its
 * place while it loads.
 */
public final class ActivityProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Only presence is checked for the skeleton ids. Their type is View, so changing the
   * placeholder's class in the layout needs no change here.
   */
  @NonNull
  public final View skeletonDob;

  @NonNull
  public final View skeletonEmail;

  @NonNull
  public final View skeletonFullname;

  @NonNull
  public final View skeletonMarital;

  @NonNull
  public final TextView tvDateOfBirth;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvFullname;

  @NonNull
  public final TextView tvMaritalStatus;

  private ActivityProfileBinding(@NonNull LinearLayout rootView, @NonNull View skeletonDob,
      @NonNull View skeletonEmail, @NonNull View skeletonFullname, @NonNull View skeletonMarital,
      @NonNull TextView tvDateOfBirth, @NonNull TextView tvEmail, @NonNull TextView tvFullname,
      @NonNull TextView tvMaritalStatus) {
    this.rootView = rootView;
    this.skeletonDob = skeletonDob;
    this.skeletonEmail = skeletonEmail;
    this.skeletonFullname = skeletonFullname;
    this.skeletonMarital = skeletonMarital;
    this.tvDateOfBirth = tvDateOfBirth;
    this.tvEmail = tvEmail;
    this.tvFullname = tvFullname;
    this.tvMaritalStatus = tvMaritalStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater ignores the root's layout_ attributes and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only shapes layout params. The addView below attaches the
    // view only when asked, and then requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProfileBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The four skeletons are looked up before the four text views, and the first null breaks out
    // with id still set to it. A layout missing skeletonEmail reports id/skeletonEmail even if
    // text views are also missing.
    missingId: {
      id = R.id.skeletonDob;
      View skeletonDob = ViewBindings.findChildViewById(rootView, id);
      if (skeletonDob == null) {
        break missingId;
      }

      id = R.id.skeletonEmail;
      View skeletonEmail = ViewBindings.findChildViewById(rootView, id);
      if (skeletonEmail == null) {
        break missingId;
      }

      id = R.id.skeletonFullname;
      View skeletonFullname = ViewBindings.findChildViewById(rootView, id);
      if (skeletonFullname == null) {
        break missingId;
      }

      id = R.id.skeletonMarital;
      View skeletonMarital = ViewBindings.findChildViewById(rootView, id);
      if (skeletonMarital == null) {
        break missingId;
      }

      id = R.id.tvDateOfBirth;
      TextView tvDateOfBirth = ViewBindings.findChildViewById(rootView, id);
      if (tvDateOfBirth == null) {
        break missingId;
      }

      id = R.id.tvEmail;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tvFullname;
      TextView tvFullname = ViewBindings.findChildViewById(rootView, id);
      if (tvFullname == null) {
        break missingId;
      }

      id = R.id.tvMaritalStatus;
      TextView tvMaritalStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvMaritalStatus == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root and throws ClassCastException otherwise.
      return new ActivityProfileBinding((LinearLayout) rootView, skeletonDob, skeletonEmail,
          skeletonFullname, skeletonMarital, tvDateOfBirth, tvEmail, tvFullname, tvMaritalStatus);
    }
    // getResourceName maps id back to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
