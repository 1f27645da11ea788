/*
 * Gives typed access to the views of a bottom-sheet layout whose root is a LinearLayout. That root
 * holds nine children: two Buttons, three ImageButtons, an EditText, two RelativeLayouts and a
 * TextView. Both inflate overloads hand their result to bind, which resolves every child by ID and
 * only then calls the private constructor. If a child is absent, bind throws a
 * NullPointerException naming that ID, so any object it returns holds non-null references.
 */
package com.alvilin.eBenefit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvilin.eBenefit.R;

/**
 * Instances come only from bind, because the constructor is private, and every field is final for
 * the object's life.
 */
public final class LayoutBottomSheetFilterSearchCityNameProviderBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; bind casts the view it receives to LinearLayout, so
   * the layout's root must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCity;

  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final Button btnName;

  @NonNull
  public final EditText etSearchBar;

  @NonNull
  public final ImageButton imgBtnCity;

  @NonNull
  public final ImageButton imgBtnName;

  @NonNull
  public final RelativeLayout rlReset;

  @NonNull
  public final RelativeLayout rlSubmit;

  @NonNull
  public final TextView tvErrorMessage;

  private LayoutBottomSheetFilterSearchCityNameProviderBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnCity, @NonNull ImageButton btnClose, @NonNull Button btnName,
      @NonNull EditText etSearchBar, @NonNull ImageButton imgBtnCity,
      @NonNull ImageButton imgBtnName, @NonNull RelativeLayout rlReset,
      @NonNull RelativeLayout rlSubmit, @NonNull TextView tvErrorMessage) {
    this.rootView = rootView;
    this.btnCity = btnCity;
    this.btnClose = btnClose;
    this.btnName = btnName;
    this.etSearchBar = etSearchBar;
    this.imgBtnCity = imgBtnCity;
    this.imgBtnName = imgBtnName;
    this.rlReset = rlReset;
    this.rlSubmit = rlSubmit;
    this.tvErrorMessage = tvErrorMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBottomSheetFilterSearchCityNameProviderBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflating with no parent gives the root no layout params from a container and leaves it
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBottomSheetFilterSearchCityNameProviderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so a given parent only supplies layout params; attaching
    // is done by addView below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_bottom_sheet_filter_search_city_name_provider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBottomSheetFilterSearchCityNameProviderBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      // Setting id before each lookup keeps it equal to the view being searched, so after a break
      // it names exactly the missing one. For example, if btnCity and btnClose resolve but btnName
      // does not, id holds R.id.btnName when control reaches the throw.
      id = R.id.btnCity;
      Button btnCity = ViewBindings.findChildViewById(rootView, id);
      if (btnCity == null) {
        break missingId;
      }

      id = R.id.btnClose;
      ImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnName;
      Button btnName = ViewBindings.findChildViewById(rootView, id);
      if (btnName == null) {
        break missingId;
      }

      id = R.id.etSearchBar;
      EditText etSearchBar = ViewBindings.findChildViewById(rootView, id);
      if (etSearchBar == null) {
        break missingId;
      }

      id = R.id.imgBtnCity;
      ImageButton imgBtnCity = ViewBindings.findChildViewById(rootView, id);
      if (imgBtnCity == null) {
        break missingId;
      }

      id = R.id.imgBtnName;
      ImageButton imgBtnName = ViewBindings.findChildViewById(rootView, id);
      if (imgBtnName == null) {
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

      id = R.id.tvErrorMessage;
      TextView tvErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorMessage == null) {
        break missingId;
      }

      // Reached only after all nine lookups returned non-null; a root that is not a LinearLayout
      // still fails here with ClassCastException.
      return new LayoutBottomSheetFilterSearchCityNameProviderBinding((LinearLayout) rootView,
          btnCity, btnClose, btnName, etSearchBar, imgBtnCity, imgBtnName, rlReset, rlSubmit,
          tvErrorMessage);
    }
    // Turns the numeric id into its resource name so the message reads as a name, not an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
