/*
 * Binds the fragment_handbook_crocodic layout, whose FrameLayout root holds a list, an MKLoader
 * and a title text view. inflate builds the tree and passes it to bind, which looks up those three
 * children by id and then uses the root itself as vContent. Because vContent needs no lookup, only
 * those three ids can trigger the missing-view exception.
 */
package com.alvilin.eBenefit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvilin.eBenefit.R;
import com.tuyenmonkey.mkloader.MKLoader;

public final class FragmentHandbookCrocodicBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ListView listItem;

  @NonNull
  public final MKLoader pbLoading;

  @NonNull
  public final TextView tvTitle;

  /**
   * Refers to the same object as rootView, so getRoot() and vContent return the same view.
   */
  @NonNull
  public final FrameLayout vContent;

  private FragmentHandbookCrocodicBinding(@NonNull FrameLayout rootView,
      @NonNull ListView listItem, @NonNull MKLoader pbLoading, @NonNull TextView tvTitle,
      @NonNull FrameLayout vContent) {
    this.rootView = rootView;
    this.listItem = listItem;
    this.pbLoading = pbLoading;
    this.tvTitle = tvTitle;
    this.vContent = vContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHandbookCrocodicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHandbookCrocodicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_handbook_crocodic, parent, false);
    // A true attachToParent with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHandbookCrocodicBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The ids here are list_item and tv_Title, while the fields are named listItem and tvTitle.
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

      // The content frame is the root view itself.
      FrameLayout vContent = (FrameLayout) rootView;

      // rootView is passed twice, as the root and as vContent; no id lookup is needed because the
      // cast above already required a FrameLayout root.
      return new FragmentHandbookCrocodicBinding((FrameLayout) rootView, listItem, pbLoading,
          tvTitle, vContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
