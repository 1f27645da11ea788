/*
 * Binds the activity_information layout, whose root is a LinearLayout, to five named child views,
 * one of them an MKLoader from the mkloader library. inflate builds the tree without attaching it
 * and passes it to bind. bind fetches the views in the order ivBack, listItem, pbLoading, rBack,
 * tvTitle and throws a NullPointerException naming the first id it cannot find. Only a complete
 * set reaches the constructor.
 */
package com.alvilin.eBenefit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvilin.eBenefit.R;
import com.tuyenmonkey.mkloader.MKLoader;

public final class ActivityInformationBinding implements ViewBinding {
  /**
   * Root LinearLayout; bind casts the view it is given to this type when it builds the binding.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ListView listItem;

  @NonNull
  public final MKLoader pbLoading;

  @NonNull
  public final RelativeLayout rBack;

  @NonNull
  public final TextView tvTitle;

  private ActivityInformationBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull ListView listItem, @NonNull MKLoader pbLoading, @NonNull RelativeLayout rBack,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.listItem = listItem;
    this.pbLoading = pbLoading;
    this.rBack = rBack;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInformationBinding inflate(@NonNull LayoutInflater inflater) {
    // Yields a tree with no parent, so the root has no layout parameters derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent serves only for layout parameters here; attaching happens in the check below,
    // which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInformationBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set for the error message.
    int id;
    missingId: {
      id = R.id.iv_Back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.list_item;
      ListView listItem = ViewBindings.findChildViewById(rootView, id);
      if (listItem == null) {
        break missingId;
      }

      id = R.id.pb_Loading;
      MKLoader pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.rBack;
      RelativeLayout rBack = ViewBindings.findChildViewById(rootView, id);
      if (rBack == null) {
        break missingId;
      }

      id = R.id.tv_Title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast comes last, after all five lookups, so a root of another type passes the id
      // checks and then fails with a ClassCastException.
      return new ActivityInformationBinding((LinearLayout) rootView, ivBack, listItem, pbLoading,
          rBack, tvTitle);
    }
    // Resolves the int id of the missing view to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
