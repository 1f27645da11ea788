/*
 * Wraps a layout whose root is a FrameLayout and exposes only that root, since bind looks up no
 * child views.
 */
package com.alvilin.eBenefit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alvilin.eBenefit.R;

public final class FragmentSummaryClaimBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private FragmentSummaryClaimBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSummaryClaimBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSummaryClaimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; when attachToParent is true, addView below attaches the root and
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_summary_claim_, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSummaryClaimBinding bind(@NonNull View rootView) {
    // With no child lookups to fail first, this check is what rejects a null root, and the message
    // names the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a FrameLayout.
    return new FragmentSummaryClaimBinding((FrameLayout) rootView);
  }
}
