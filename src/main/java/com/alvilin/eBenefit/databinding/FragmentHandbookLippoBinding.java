/*
 * Binds the fragment_handbook_lippo layout: a LinearLayout root holding a list, an MKLoader and a
 * title text view, found by the ids list_item, pbLoading and tv_Title. Both inflate overloads end
 * in bind, which checks those three ids in that order. It builds the object only if all three
 * views are present, and otherwise throws with the name of the first missing id.
 */
package com.alvilin.eBenefit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvilin.eBenefit.R;
import com.tuyenmonkey.mkloader.MKLoader;

public final class FragmentHandbookLippoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView listItem;

  @NonNull
  public final MKLoader pbLoading;

  @NonNull
  public final TextView tvTitle;

  private FragmentHandbookLippoBinding(@NonNull LinearLayout rootView, @NonNull ListView listItem,
      @NonNull MKLoader pbLoading, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.listItem = listItem;
    this.pbLoading = pbLoading;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHandbookLippoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, leaving the caller to attach the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHandbookLippoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_handbook_lippo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHandbookLippoBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the last attempted lookup, so after a break it names the missing view; for example,
    // a missing pbLoading leaves id at R.id.pbLoading.
    missingId: {
      id = R.id.list_item;
      ListView listItem = ViewBindings.findChildViewById(rootView, id);
      if (listItem == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      MKLoader pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.tv_Title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; a layout whose root is of another class fails here
      // with ClassCastException.
      return new FragmentHandbookLippoBinding((LinearLayout) rootView, listItem, pbLoading,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
