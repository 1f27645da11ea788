/*
 * Binds a layout whose LinearLayout root holds a loading indicator and a RecyclerView, giving
 * callers typed fields for both. inflate builds the layout and passes it to bind. bind looks up
 * the two children by id, loader first, and either returns the binding or throws naming the first
 * one missing.
 */
package com.alvilin.eBenefit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvilin.eBenefit.R;
import com.tuyenmonkey.mkloader.MKLoader;

public final class FragmentSummaryDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Must be an MKLoader under this id, otherwise the assignment in bind fails with
   * ClassCastException.
   */
  @NonNull
  public final MKLoader pbLoading;

  @NonNull
  public final RecyclerView rvList;

  private FragmentSummaryDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull MKLoader pbLoading, @NonNull RecyclerView rvList) {
    this.rootView = rootView;
    this.pbLoading = pbLoading;
    this.rvList = rvList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSummaryDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSummaryDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied separately by addView, so a null parent is allowed only when it is
    // false.
    View root = inflater.inflate(R.layout.fragment_summary_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSummaryDetailsBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so the error can name the missing view.
    int id;
    // A break leaves this block with id set to the lookup that returned null, so later lookups are
    // skipped.
    missingId: {
      id = R.id.pbLoading;
      MKLoader pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      // Reached only when both lookups returned non-null; the cast expects the root to be a
      // LinearLayout.
      return new FragmentSummaryDetailsBinding((LinearLayout) rootView, pbLoading, rvList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
