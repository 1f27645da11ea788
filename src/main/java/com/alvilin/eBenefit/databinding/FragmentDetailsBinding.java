/*
 * Wraps the details layout, rooted in a LinearLayout, with a list, two LinearLayouts named for a
 * download and an MKLoader. inflate builds the tree and bind resolves the four children by ID,
 * throwing on the first one absent and returning a binding otherwise.
 */
package com.alvilin.eBenefit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvilin.eBenefit.R;
import com.tuyenmonkey.mkloader.MKLoader;

public final class FragmentDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found under R.id.list_item, the same ID the benefit and claims bindings use for their lists.
   */
  @NonNull
  public final ListView listItem;

  @NonNull
  public final LinearLayout llBtnDownloadELPK;

  @NonNull
  public final LinearLayout llViewDownloadELPK;

  /**
   * Found under R.id.pb_Loading, not R.id.pbLoading, so a layout that only uses the latter ID
   * fails bind here.
   */
  @NonNull
  public final MKLoader pbLoading;

  private FragmentDetailsBinding(@NonNull LinearLayout rootView, @NonNull ListView listItem,
      @NonNull LinearLayout llBtnDownloadELPK, @NonNull LinearLayout llViewDownloadELPK,
      @NonNull MKLoader pbLoading) {
    this.rootView = rootView;
    this.listItem = listItem;
    this.llBtnDownloadELPK = llBtnDownloadELPK;
    this.llViewDownloadELPK = llViewDownloadELPK;
    this.pbLoading = pbLoading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_details, parent, false);
    // When attachToParent is true, parent must be non-null; the inflater only reads parent for
    // layout params since attaching is passed as false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDetailsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run list, download button, download view, loader; the first null ends the block with
    // id naming that view.
    missingId: {
      id = R.id.list_item;
      ListView listItem = ViewBindings.findChildViewById(rootView, id);
      if (listItem == null) {
        break missingId;
      }

      id = R.id.llBtnDownloadELPK;
      LinearLayout llBtnDownloadELPK = ViewBindings.findChildViewById(rootView, id);
      if (llBtnDownloadELPK == null) {
        break missingId;
      }

      id = R.id.llViewDownloadELPK;
      LinearLayout llViewDownloadELPK = ViewBindings.findChildViewById(rootView, id);
      if (llViewDownloadELPK == null) {
        break missingId;
      }

      id = R.id.pb_Loading;
      MKLoader pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      // The cast makes a LinearLayout root a precondition of bind; any other root type throws
      // ClassCastException once all children are found.
      return new FragmentDetailsBinding((LinearLayout) rootView, listItem, llBtnDownloadELPK,
          llViewDownloadELPK, pbLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
