/*
 * Binds the sort-by bottom sheet to final typed fields: a LinearLayout root holding a close
 * ImageButton, three Buttons, three more ImageButtons and a title TextView. Both inflate overloads
 * end in bind, which looks up the eight children by ID in a fixed order. It constructs the object
 * only when all eight are present; otherwise it throws a NullPointerException carrying the
 * resource name of the first absent one.
 */
package com.alvilin.eBenefit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvilin.eBenefit.R;

/**
 * Each public field is the view found under the ID of the same name when bind ran. The references
 * are never re-resolved, so a child later replaced in the hierarchy leaves its field pointing at
 * the old view.
 */
public final class LayoutBottomSheetFilterSortByBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final Button btnNearMe;

  @NonNull
  public final Button btnProviderAz;

  @NonNull
  public final Button btnProviderZa;

  @NonNull
  public final ImageButton imgBtnNearMe;

  @NonNull
  public final ImageButton imgBtnProviderAz;

  @NonNull
  public final ImageButton imgBtnProviderZa;

  @NonNull
  public final TextView tvTitle;

  private LayoutBottomSheetFilterSortByBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnClose, @NonNull Button btnNearMe, @NonNull Button btnProviderAz,
      @NonNull Button btnProviderZa, @NonNull ImageButton imgBtnNearMe,
      @NonNull ImageButton imgBtnProviderAz, @NonNull ImageButton imgBtnProviderZa,
      @NonNull TextView tvTitle) {
    // Stores references only; all null checks happen in bind before this runs.
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnNearMe = btnNearMe;
    this.btnProviderAz = btnProviderAz;
    this.btnProviderZa = btnProviderZa;
    this.imgBtnNearMe = imgBtnNearMe;
    this.imgBtnProviderAz = imgBtnProviderAz;
    this.imgBtnProviderZa = imgBtnProviderZa;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBottomSheetFilterSortByBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for the three-argument inflate with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBottomSheetFilterSortByBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attachToRoot to false lets the inflater build layout params
    // from it without adding the view. A true attachToParent with a null parent fails at addView
    // with a NullPointerException.
    View root = inflater.inflate(R.layout.layout_bottom_sheet_filter_sort_by, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBottomSheetFilterSortByBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      // Lookup order decides which ID is reported when several are missing: only the first
      // failure, starting with btnClose, reaches the exception.
      id = R.id.btnClose;
      ImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnNearMe;
      Button btnNearMe = ViewBindings.findChildViewById(rootView, id);
      if (btnNearMe == null) {
        break missingId;
      }

      id = R.id.btnProviderAz;
      Button btnProviderAz = ViewBindings.findChildViewById(rootView, id);
      if (btnProviderAz == null) {
        break missingId;
      }

      id = R.id.btnProviderZa;
      Button btnProviderZa = ViewBindings.findChildViewById(rootView, id);
      if (btnProviderZa == null) {
        break missingId;
      }

      id = R.id.imgBtnNearMe;
      ImageButton imgBtnNearMe = ViewBindings.findChildViewById(rootView, id);
      if (imgBtnNearMe == null) {
        break missingId;
      }

      id = R.id.imgBtnProviderAz;
      ImageButton imgBtnProviderAz = ViewBindings.findChildViewById(rootView, id);
      if (imgBtnProviderAz == null) {
        break missingId;
      }

      id = R.id.imgBtnProviderZa;
      ImageButton imgBtnProviderZa = ViewBindings.findChildViewById(rootView, id);
      if (imgBtnProviderZa == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a LinearLayout; any other root type raises
      // ClassCastException here, even after every child was found.
      return new LayoutBottomSheetFilterSortByBinding((LinearLayout) rootView, btnClose, btnNearMe,
          btnProviderAz, btnProviderZa, imgBtnNearMe, imgBtnProviderAz, imgBtnProviderZa, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
