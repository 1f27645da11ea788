/*
 * Wraps the inflated dialog_something_wrong_progressbar layout so callers reach its views through
 * typed final fields instead of repeated id lookups. Both inflate overloads end in bind. bind
 * resolves each required child in a fixed order, then builds the instance through the private
 * constructor, so every field is non-null once an instance exists. If the layout lacks any
 * expected id, bind throws before anything is returned.
 */
package com.alvilin.eBenefit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvilin.eBenefit.R;

public final class DialogSomethingWrongProgressbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the same object as rootView. bind fills it by casting the root view itself rather than
   * by a child lookup, so the layout's outermost element must be a LinearLayout.
   */
  @NonNull
  public final LinearLayout lParentSomethingWrong;

  @NonNull
  public final ProgressBar pbLoadingSomething;

  @NonNull
  public final TextView tvButton;

  @NonNull
  public final TextView tvContent1;

  @NonNull
  public final TextView tvContent2;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final LinearLayout vRefresh;

  private DialogSomethingWrongProgressbarBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout lParentSomethingWrong, @NonNull ProgressBar pbLoadingSomething,
      @NonNull TextView tvButton, @NonNull TextView tvContent1, @NonNull TextView tvContent2,
      @NonNull TextView tvTitle, @NonNull LinearLayout vRefresh) {
    this.rootView = rootView;
    this.lParentSomethingWrong = lParentSomethingWrong;
    this.pbLoadingSomething = pbLoadingSomething;
    this.tvButton = tvButton;
    this.tvContent1 = tvContent1;
    this.tvContent2 = tvContent2;
    this.tvTitle = tvTitle;
    this.vRefresh = vRefresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSomethingWrongProgressbarBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSomethingWrongProgressbarBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always called with attachToRoot false, so parent only supplies layout
    // parameters here. When attachToParent is true, parent must be non-null, because addView is
    // then called on it.
    View root = inflater.inflate(R.layout.dialog_something_wrong_progressbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSomethingWrongProgressbarBinding bind(@NonNull View rootView) {
    // Returns on success; otherwise breaks out with the id of the first missing view.
    int id;
    // Each step sets id before its lookup, so a break leaves id naming the first view not found.
    // For example, if pbLoadingSomething is found but tvButton is not, id is R.id.tvButton and the
    // lookups after it never run.
    missingId: {
      LinearLayout lParentSomethingWrong = (LinearLayout) rootView;

      id = R.id.pbLoadingSomething;
      // findChildViewById searches the views below rootView. If a view with this id is not a
      // ProgressBar, the assignment fails with ClassCastException.
      ProgressBar pbLoadingSomething = ViewBindings.findChildViewById(rootView, id);
      if (pbLoadingSomething == null) {
        break missingId;
      }

      id = R.id.tvButton;
      TextView tvButton = ViewBindings.findChildViewById(rootView, id);
      if (tvButton == null) {
        break missingId;
      }

      id = R.id.tvContent1;
      TextView tvContent1 = ViewBindings.findChildViewById(rootView, id);
      if (tvContent1 == null) {
        break missingId;
      }

      id = R.id.tvContent2;
      TextView tvContent2 = ViewBindings.findChildViewById(rootView, id);
      if (tvContent2 == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vRefresh;
      LinearLayout vRefresh = ViewBindings.findChildViewById(rootView, id);
      if (vRefresh == null) {
        break missingId;
      }

      return new DialogSomethingWrongProgressbarBinding((LinearLayout) rootView,
          lParentSomethingWrong, pbLoadingSomething, tvButton, tvContent1, tvContent2, tvTitle,
          vRefresh);
    }
    // getResourceName returns a package:type/entry string, so in the tvButton case above the
    // message ends in id/tvButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
