/*
 * Binds the activity_membership layout, whose root is a RelativeLayout, to seven typed final
 * fields. Both inflate overloads inflate the layout and end in bind, which looks up each view by
 * id, builds the binding only if all are found, and otherwise throws with the first missing id's
 * resource name.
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

import com.github.ybq.android.spinkit.SpinKitView;
import com.alvilin.eBenefit.R;
import com.tuyenmonkey.mkloader.MKLoader;

public final class ActivityMembershipBinding implements ViewBinding {
  /**
   * bind casts the incoming root to RelativeLayout, so the layout's top element must be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivIconMenu;

  @NonNull
  public final LinearLayout lParent;

  /**
   * Looked up as R.id.list_item; the field name is the camel-cased form of that id.
   */
  @NonNull
  public final ListView listItem;

  /**
   * MKLoader and SpinKitView are third-party loader views; the views at these ids must be those
   * classes, or the typed assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final MKLoader pbLoading;

  @NonNull
  public final SpinKitView pbLoadingTime;

  @NonNull
  public final TextView tvTimeUpdate;

  @NonNull
  public final TextView tvTitle;

  private ActivityMembershipBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivIconMenu,
      @NonNull LinearLayout lParent, @NonNull ListView listItem, @NonNull MKLoader pbLoading,
      @NonNull SpinKitView pbLoadingTime, @NonNull TextView tvTimeUpdate,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivIconMenu = ivIconMenu;
    this.lParent = lParent;
    this.listItem = listItem;
    this.pbLoading = pbLoading;
    this.pbLoadingTime = pbLoadingTime;
    this.tvTimeUpdate = tvTimeUpdate;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMembershipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent with a null parent throws NullPointerException at addView.
   */
  @NonNull
  public static ActivityMembershipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching so the returned root is the layout's own top view, which
    // bind casts.
    View root = inflater.inflate(R.layout.activity_membership, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMembershipBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing leaves the block
    // and is reported by its resource name below.
    int id;
    missingId: {
      id = R.id.ivIconMenu;
      ImageView ivIconMenu = ViewBindings.findChildViewById(rootView, id);
      if (ivIconMenu == null) {
        break missingId;
      }

      id = R.id.lParent;
      LinearLayout lParent = ViewBindings.findChildViewById(rootView, id);
      if (lParent == null) {
        break missingId;
      }

      // Lookups run in field order, so when several views are absent the earliest one here is the
      // one reported.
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

      id = R.id.pbLoadingTime;
      SpinKitView pbLoadingTime = ViewBindings.findChildViewById(rootView, id);
      if (pbLoadingTime == null) {
        break missingId;
      }

      id = R.id.tvTimeUpdate;
      TextView tvTimeUpdate = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeUpdate == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Cast and construction happen only after all seven lookups succeed.
      return new ActivityMembershipBinding((RelativeLayout) rootView, ivIconMenu, lParent, listItem,
          pbLoading, pbLoadingTime, tvTimeUpdate, tvTitle);
    }
    // Example: if list_item is absent, id holds R.id.list_item and the message ends with
    // <package>:id/list_item.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
