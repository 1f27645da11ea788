/*
 * Binds the fragment_quiz_new layout's ExpandListView and MKLoader to final fields. inflate
 * creates the layout and hands its root to bind, which returns an instance only when both ids are
 * found and otherwise throws, naming the first missing one.
 */
package com.alvilin.eBenefit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvilin.eBenefit.R;
import com.alvilin.eBenefit.util.ExpandListView;
import com.tuyenmonkey.mkloader.MKLoader;

public final class FragmentQuizNewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ExpandListView listItem;

  @NonNull
  public final MKLoader pbLoading;

  /**
   * Private, so bind is the only caller, and both fields are known to be non-null views.
   */
  private FragmentQuizNewBinding(@NonNull RelativeLayout rootView,
      @NonNull ExpandListView listItem, @NonNull MKLoader pbLoading) {
    this.rootView = rootView;
    this.listItem = listItem;
    this.pbLoading = pbLoading;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQuizNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuizNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflating, so a true value with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.fragment_quiz_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuizNewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    // The lookup order decides the message: if both list_item and pb_Loading are absent, only
    // list_item is reported.
    missingId: {
      id = R.id.list_item;
      ExpandListView listItem = ViewBindings.findChildViewById(rootView, id);
      if (listItem == null) {
        break missingId;
      }

      id = R.id.pb_Loading;
      MKLoader pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after both children were found.
      return new FragmentQuizNewBinding((RelativeLayout) rootView, listItem, pbLoading);
    }
    // Resolves the id to its resource name, so the exception reads as a view name rather than a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
