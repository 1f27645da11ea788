/*
 * Binds the privacy-policy dialog layout, whose root is a CardView, to fifteen typed child
 * references: two CheckBoxes, three RelativeLayouts, one AppCompatTextView and nine TextViews. As
 * with the bottom-sheet bindings in this package, the view is never attached during inflation
 * itself. bind performs one lookup per field in declaration order, stopping at the first absent
 * view and throwing a NullPointerException with its resource name. Only a fully resolved hierarchy
 * produces an instance, so callers can read checkbox state or set label text through the fields
 * without null checks.
 */
package com.alvilin.eBenefit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvilin.eBenefit.R;

/**
 * The root type here is CardView rather than LinearLayout, so getRoot and the cast in bind both
 * use CardView.
 */
public final class LayoutDialogPrivacyPolicyBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CheckBox cbMarketing;

  @NonNull
  public final CheckBox cbPrivacyPolicy;

  @NonNull
  public final RelativeLayout rlContinue;

  @NonNull
  public final RelativeLayout rlMarketing;

  @NonNull
  public final RelativeLayout rlPrivacyPolicy;

  /**
   * tv1 is typed AppCompatTextView while the other labels are plain TextView. bind assigns the
   * lookup result to that type, so the view under this ID must be an AppCompatTextView or a
   * subclass, or a ClassCastException follows.
   */
  @NonNull
  public final AppCompatTextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tv3;

  @NonNull
  public final TextView tv4;

  @NonNull
  public final TextView tv6;

  @NonNull
  public final TextView tv7;

  @NonNull
  public final TextView tv8;

  @NonNull
  public final TextView tvContinue;

  @NonNull
  public final TextView tvErrorPrivacyPolicy;

  @NonNull
  public final TextView tvPrivacyPolicy;

  /**
   * Takes sixteen views in a fixed parameter order that the return in bind must match. Fields of
   * the same type, such as the TextViews, would be swapped without any error if the two orders
   * diverged.
   */
  private LayoutDialogPrivacyPolicyBinding(@NonNull CardView rootView,
      @NonNull CheckBox cbMarketing, @NonNull CheckBox cbPrivacyPolicy,
      @NonNull RelativeLayout rlContinue, @NonNull RelativeLayout rlMarketing,
      @NonNull RelativeLayout rlPrivacyPolicy, @NonNull AppCompatTextView tv1, @NonNull TextView tv2,
      @NonNull TextView tv3, @NonNull TextView tv4, @NonNull TextView tv6, @NonNull TextView tv7,
      @NonNull TextView tv8, @NonNull TextView tvContinue, @NonNull TextView tvErrorPrivacyPolicy,
      @NonNull TextView tvPrivacyPolicy) {
    this.rootView = rootView;
    this.cbMarketing = cbMarketing;
    this.cbPrivacyPolicy = cbPrivacyPolicy;
    this.rlContinue = rlContinue;
    this.rlMarketing = rlMarketing;
    this.rlPrivacyPolicy = rlPrivacyPolicy;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tv4 = tv4;
    this.tv6 = tv6;
    this.tv7 = tv7;
    this.tv8 = tv8;
    this.tvContinue = tvContinue;
    this.tvErrorPrivacyPolicy = tvErrorPrivacyPolicy;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no layout params from a parent and no
    // attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent serves only to compute layout params for the CardView. Passing false keeps
    // the inflater from attaching, so the explicit addView below does it exactly once.
    View root = inflater.inflate(R.layout.layout_dialog_privacy_policy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogPrivacyPolicyBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      // IDs are checked in field declaration order; with both cbMarketing and tvContinue absent,
      // the break happens at cbMarketing and only that ID is reported.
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

      id = R.id.rlContinue;
      RelativeLayout rlContinue = ViewBindings.findChildViewById(rootView, id);
      if (rlContinue == null) {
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

      id = R.id.tv1;
      AppCompatTextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv3;
      TextView tv3 = ViewBindings.findChildViewById(rootView, id);
      if (tv3 == null) {
        break missingId;
      }

      id = R.id.tv4;
      TextView tv4 = ViewBindings.findChildViewById(rootView, id);
      if (tv4 == null) {
        break missingId;
      }

      id = R.id.tv6;
      TextView tv6 = ViewBindings.findChildViewById(rootView, id);
      if (tv6 == null) {
        break missingId;
      }

      id = R.id.tv7;
      TextView tv7 = ViewBindings.findChildViewById(rootView, id);
      if (tv7 == null) {
        break missingId;
      }

      id = R.id.tv8;
      TextView tv8 = ViewBindings.findChildViewById(rootView, id);
      if (tv8 == null) {
        break missingId;
      }

      id = R.id.tvContinue;
      TextView tvContinue = ViewBindings.findChildViewById(rootView, id);
      if (tvContinue == null) {
        break missingId;
      }

      id = R.id.tvErrorPrivacyPolicy;
      TextView tvErrorPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.tvPrivacyPolicy;
      TextView tvPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyPolicy == null) {
        break missingId;
      }

      // Every local here is non-null, because each lookup above either succeeded or broke out of
      // the block.
      return new LayoutDialogPrivacyPolicyBinding((CardView) rootView, cbMarketing, cbPrivacyPolicy,
          rlContinue, rlMarketing, rlPrivacyPolicy, tv1, tv2, tv3, tv4, tv6, tv7, tv8, tvContinue,
          tvErrorPrivacyPolicy, tvPrivacyPolicy);
    }
    // Uses the root's Resources to turn id into its entry name, so the thrown message identifies
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
