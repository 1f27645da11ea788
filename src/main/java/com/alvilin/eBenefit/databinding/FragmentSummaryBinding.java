/*
 * Wraps the summary layout's root and seven of its child views into one object, so callers reach
 * them as fields instead of through repeated lookups. Either inflate overload builds the layout
 * and hands the root to bind. bind finds each child by id in a fixed order and either returns a
 * fully filled binding or throws on the first absent view.
 */
package com.alvilin.eBenefit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvilin.eBenefit.R;

/**
 * Every field is final and set once in the private constructor, so an instance exists only after
 * all seven lookups have succeeded.
 */
public final class FragmentSummaryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout lParentMaster;

  @NonNull
  public final LinearLayout lPayOvo;

  @NonNull
  public final TextView tvCovered;

  @NonNull
  public final TextView tvCurency;

  @NonNull
  public final TextView tvExcess;

  @NonNull
  public final TextView tvIncurred;

  @NonNull
  public final TextView tvPaid;

  private FragmentSummaryBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout lParentMaster, @NonNull LinearLayout lPayOvo,
      @NonNull TextView tvCovered, @NonNull TextView tvCurency, @NonNull TextView tvExcess,
      @NonNull TextView tvIncurred, @NonNull TextView tvPaid) {
    this.rootView = rootView;
    this.lParentMaster = lParentMaster;
    this.lPayOvo = lPayOvo;
    this.tvCovered = tvCovered;
    this.tvCurency = tvCurency;
    this.tvExcess = tvExcess;
    this.tvIncurred = tvIncurred;
    this.tvPaid = tvPaid;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with attachToParent false, so the returned root has no parent and gets
    // no layout params from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. When attachToParent is true, the next line
    // attaches the root with addView, and a null parent fails there with NullPointerException.
    View root = inflater.inflate(R.layout.fragment_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSummaryBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so the error can name the missing view.
    int id;
    // Any break out of this block skips the return and falls through to the throw below, with id
    // still holding the view that was not found.
    missingId: {
      id = R.id.lParentMaster;
      LinearLayout lParentMaster = ViewBindings.findChildViewById(rootView, id);
      if (lParentMaster == null) {
        break missingId;
      }

      id = R.id.lPayOvo;
      LinearLayout lPayOvo = ViewBindings.findChildViewById(rootView, id);
      if (lPayOvo == null) {
        break missingId;
      }

      id = R.id.tvCovered;
      TextView tvCovered = ViewBindings.findChildViewById(rootView, id);
      if (tvCovered == null) {
        break missingId;
      }

      id = R.id.tvCurency;
      TextView tvCurency = ViewBindings.findChildViewById(rootView, id);
      if (tvCurency == null) {
        break missingId;
      }

      id = R.id.tvExcess;
      TextView tvExcess = ViewBindings.findChildViewById(rootView, id);
      if (tvExcess == null) {
        break missingId;
      }

      id = R.id.tvIncurred;
      TextView tvIncurred = ViewBindings.findChildViewById(rootView, id);
      if (tvIncurred == null) {
        break missingId;
      }

      id = R.id.tvPaid;
      TextView tvPaid = ViewBindings.findChildViewById(rootView, id);
      if (tvPaid == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed in is not a RelativeLayout, even
      // when every child was found.
      return new FragmentSummaryBinding((RelativeLayout) rootView, lParentMaster, lPayOvo,
          tvCovered, tvCurency, tvExcess, tvIncurred, tvPaid);
    }
    // getResourceName turns the numeric id into its package:id/name form, so a missing tvPaid is
    // reported by a name ending in id/tvPaid rather than by a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
