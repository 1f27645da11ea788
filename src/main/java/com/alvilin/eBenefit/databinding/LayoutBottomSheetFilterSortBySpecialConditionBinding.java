/*
 * Gives typed access to the views of the special-condition sort-by bottom sheet: its LinearLayout
 * root, a close ImageButton, three Buttons, three other ImageButtons and a title. It matches
 * LayoutBottomSheetFilterSortByBinding child for child, with the same IDs and field types, and
 * differs only in the layout resource it inflates. Inflation feeds bind, which resolves every
 * child before building the object, or throws naming the first missing ID.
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
 * All nine references, root included, are set once by the private constructor.
 */
public final class LayoutBottomSheetFilterSortBySpecialConditionBinding implements ViewBinding {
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

  private LayoutBottomSheetFilterSortBySpecialConditionBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnClose, @NonNull Button btnNearMe, @NonNull Button btnProviderAz,
      @NonNull Button btnProviderZa, @NonNull ImageButton imgBtnNearMe,
      @NonNull ImageButton imgBtnProviderAz, @NonNull ImageButton imgBtnProviderZa,
      @NonNull TextView tvTitle) {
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
  public static LayoutBottomSheetFilterSortBySpecialConditionBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no container layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBottomSheetFilterSortBySpecialConditionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached; attachToParent is honored afterwards by addView, which throws a
    // NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.layout_bottom_sheet_filter_sort_by_special_condition, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBottomSheetFilterSortBySpecialConditionBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one breaks out to report its ID.
    int id;
    // Leaving this labeled block by break skips the return and falls through to the error path.
    // The block cannot finish normally, because its last statement is a return.
    missingId: {
      // For example, on a layout lacking only tvTitle, the first seven lookups succeed, id ends as
      // R.id.tvTitle, and the exception names that entry.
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

      // Reached only when all eight lookups returned non-null; the root must also be a
      // LinearLayout, or this cast throws.
      return new LayoutBottomSheetFilterSortBySpecialConditionBinding((LinearLayout) rootView,
          btnClose, btnNearMe, btnProviderAz, btnProviderZa, imgBtnNearMe, imgBtnProviderAz,
          imgBtnProviderZa, tvTitle);
    }
    // getResourceName gives the package:type/entry form, which makes the message readable instead
    // of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
