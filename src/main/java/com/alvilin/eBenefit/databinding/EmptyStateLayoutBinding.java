package com.alvilin.eBenefit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvilin.eBenefit.R;

/**
 * Binding for R.layout.empty_state_layout, a merge layout: lrEmptyState is the panel shown when a
 * list has no entries.
 */
public final class EmptyStateLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout lrEmptyState;

  private EmptyStateLayoutBinding(@NonNull View rootView, @NonNull LinearLayout lrEmptyState) {
    this.rootView = rootView;
    this.lrEmptyState = lrEmptyState;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The layout's views go straight into parent, so parent is required.
   */
  @NonNull
  public static EmptyStateLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.empty_state_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static EmptyStateLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.lrEmptyState;
      LinearLayout lrEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (lrEmptyState == null) {
        break missingId;
      }

      return new EmptyStateLayoutBinding(rootView, lrEmptyState);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
