/*
 * Binds the non-truncating spinner dropdown layout, whose root is a single TextView exposed both
 * as the root and as text1. The one-argument inflate passes a null parent and false; the
 * three-argument one always inflates detached and then calls addView itself, so parent must be
 * non-null whenever attachToParent is true.
 */
package com.alvilin.eBenefit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alvilin.eBenefit.R;

public final class SpinnerDropdownViewNonTruncateBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView text1;

  private SpinnerDropdownViewNonTruncateBinding(@NonNull TextView rootView,
      @NonNull TextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerDropdownViewNonTruncateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerDropdownViewNonTruncateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.spinner_dropdown_view_non_truncate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerDropdownViewNonTruncateBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // text1 and rootView end up as the same TextView, since the layout has no separate child to
    // find.
    TextView text1 = (TextView) rootView;

    return new SpinnerDropdownViewNonTruncateBinding((TextView) rootView, text1);
  }
}
