/*
 * Binds a date-range filter sheet rooted in a ConstraintLayout. It holds a close ImageButton,
 * start and end date containers with their TextViews, reset and submit containers and a title.
 * inflate creates the views from the layout resource and passes the root to bind. bind looks up
 * all eight ids in order and builds the binding only if each is found; otherwise it throws, naming
 * the first absent id.
 */
package com.alvilin.eBenefit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvilin.eBenefit.R;

public final class LayoutBottomSheetFilterReceiveDateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnClose;

  /**
   * Despite the btn prefix, btnEndDate and btnStartDate are LinearLayouts. tvEndDate and
   * tvStartDate are separate TextView fields.
   */
  @NonNull
  public final LinearLayout btnEndDate;

  @NonNull
  public final LinearLayout btnStartDate;

  @NonNull
  public final RelativeLayout rlReset;

  @NonNull
  public final RelativeLayout rlSubmit;

  @NonNull
  public final TextView tvEndDate;

  @NonNull
  public final TextView tvStartDate;

  @NonNull
  public final TextView tvTitle;

  /**
   * Takes the views in the same order bind passes them. btnEndDate and btnStartDate share a type,
   * as do the three TextViews, so a swap among them would still compile.
   */
  private LayoutBottomSheetFilterReceiveDateBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnClose, @NonNull LinearLayout btnEndDate,
      @NonNull LinearLayout btnStartDate, @NonNull RelativeLayout rlReset,
      @NonNull RelativeLayout rlSubmit, @NonNull TextView tvEndDate,
      @NonNull TextView tvStartDate, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnEndDate = btnEndDate;
    this.btnStartDate = btnStartDate;
    this.rlReset = rlReset;
    this.rlSubmit = rlSubmit;
    this.tvEndDate = tvEndDate;
    this.tvStartDate = tvStartDate;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBottomSheetFilterReceiveDateBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBottomSheetFilterReceiveDateBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Nothing is attached during inflation, so the result is the layout's root; parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.layout_bottom_sheet_filter_receive_date, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBottomSheetFilterReceiveDateBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.btnClose;
      ImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      // Example: with btnClose present but btnEndDate missing, id becomes R.id.btnEndDate, and the
      // break skips the remaining six lookups.
      id = R.id.btnEndDate;
      LinearLayout btnEndDate = ViewBindings.findChildViewById(rootView, id);
      if (btnEndDate == null) {
        break missingId;
      }

      id = R.id.btnStartDate;
      LinearLayout btnStartDate = ViewBindings.findChildViewById(rootView, id);
      if (btnStartDate == null) {
        break missingId;
      }

      id = R.id.rlReset;
      RelativeLayout rlReset = ViewBindings.findChildViewById(rootView, id);
      if (rlReset == null) {
        break missingId;
      }

      id = R.id.rlSubmit;
      RelativeLayout rlSubmit = ViewBindings.findChildViewById(rootView, id);
      if (rlSubmit == null) {
        break missingId;
      }

      id = R.id.tvEndDate;
      TextView tvEndDate = ViewBindings.findChildViewById(rootView, id);
      if (tvEndDate == null) {
        break missingId;
      }

      id = R.id.tvStartDate;
      TextView tvStartDate = ViewBindings.findChildViewById(rootView, id);
      if (tvStartDate == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // All eight lookups have succeeded here. The cast assumes a ConstraintLayout root and throws
      // ClassCastException for any other root type.
      return new LayoutBottomSheetFilterReceiveDateBinding((ConstraintLayout) rootView, btnClose,
          btnEndDate, btnStartDate, rlReset, rlSubmit, tvEndDate, tvStartDate, tvTitle);
    }
    // getResourceName yields the package:type/entry form, so the message identifies the view by
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
