/*
 * Binds the view_notdata_elpkdetail layout, a LinearLayout root with three TextViews and a nested
 * LinearLayout looked up by id. bind casts the root, which doubles as lParentTidakAdaData, then
 * searches the four children in a fixed order and returns a binding only when all are present. The
 * first missing child stops the search and its id is turned into a resource name for the
 * NullPointerException message.
 */
package com.alvilin.eBenefit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvilin.eBenefit.R;

public final class ViewNotdataElpkdetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout lParentTidakAdaData;

  @NonNull
  public final TextView tvButton;

  @NonNull
  public final TextView tvErrorMessage1;

  @NonNull
  public final TextView tvErrorMessage2;

  @NonNull
  public final LinearLayout vRefreshBack;

  private ViewNotdataElpkdetailBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout lParentTidakAdaData, @NonNull TextView tvButton,
      @NonNull TextView tvErrorMessage1, @NonNull TextView tvErrorMessage2,
      @NonNull LinearLayout vRefreshBack) {
    this.rootView = rootView;
    this.lParentTidakAdaData = lParentTidakAdaData;
    this.tvButton = tvButton;
    this.tvErrorMessage1 = tvErrorMessage1;
    this.tvErrorMessage2 = tvErrorMessage2;
    this.vRefreshBack = vRefreshBack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNotdataElpkdetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNotdataElpkdetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_notdata_elpkdetail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNotdataElpkdetailBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the exception that names its id.
    int id;
    missingId: {
      // The root cast sits inside the block and runs before any lookup, so a non-LinearLayout root
      // throws ClassCastException even when children are missing.
      LinearLayout lParentTidakAdaData = (LinearLayout) rootView;

      // id is overwritten before each lookup, so after a break it holds the child that failed:
      // with tvButton found and tvErrorMessage1 absent, the break leaves id at
      // R.id.tvErrorMessage1 and the message names that id, never tvErrorMessage2 or vRefreshBack.
      id = R.id.tvButton;
      TextView tvButton = ViewBindings.findChildViewById(rootView, id);
      if (tvButton == null) {
        break missingId;
      }

      id = R.id.tvErrorMessage1;
      TextView tvErrorMessage1 = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorMessage1 == null) {
        break missingId;
      }

      id = R.id.tvErrorMessage2;
      TextView tvErrorMessage2 = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorMessage2 == null) {
        break missingId;
      }

      // The view with this id must be a LinearLayout, or the assignment from the generic lookup
      // throws ClassCastException.
      id = R.id.vRefreshBack;
      LinearLayout vRefreshBack = ViewBindings.findChildViewById(rootView, id);
      if (vRefreshBack == null) {
        break missingId;
      }

      return new ViewNotdataElpkdetailBinding((LinearLayout) rootView, lParentTidakAdaData,
          tvButton, tvErrorMessage1, tvErrorMessage2, vRefreshBack);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
