/*
 * Gives typed, ready-made references to the views of the fragment_providers layout, so callers
 * need no id lookups of their own. Both inflate overloads inflate that layout and pass its root to
 * bind. bind finds sixteen child views by id in a fixed order and hands them, with the root, to
 * the private constructor; it may also be called on a view inflated elsewhere. Every field is
 * final and assigned once, so a binding keeps pointing at the views it was built from. If any
 * looked-up view is absent, bind throws rather than return a partly filled binding.
 */
package com.alvilin.eBenefit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvilin.eBenefit.R;
import com.alvilin.eBenefit.util.EndlessListView;
import com.alvilin.eBenefit.util.EndlessListViewSearch;

public final class FragmentProvidersBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; bind casts the view it receives to LinearLayout
   * before it is stored here.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etKeyword;

  @NonNull
  public final EditText etSearchCity;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivCloseCity;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final LinearLayout lSpinner;

  @NonNull
  public final EndlessListView listItem;

  @NonNull
  public final EndlessListViewSearch listItemSearch;

  /**
   * Typed ProgressBar in this layout, while the two collapsing providers bindings map the same
   * pb_LoadingSearch id to an MKLoader, so code shared between them cannot count on ProgressBar
   * methods.
   */
  @NonNull
  public final ProgressBar pbLoadingSearch;

  @NonNull
  public final RelativeLayout rEditCity;

  @NonNull
  public final RelativeLayout rEditName;

  @NonNull
  public final Spinner spSortingBy;

  @NonNull
  public final Spinner spTypeSearch;

  @NonNull
  public final TextView tvHeader;

  @NonNull
  public final View vView;

  @NonNull
  public final View vViewCity;

  /**
   * Private so that instances come only from bind, which has already rejected any missing view
   * before calling this.
   */
  private FragmentProvidersBinding(@NonNull LinearLayout rootView, @NonNull EditText etKeyword,
      @NonNull EditText etSearchCity, @NonNull ImageView ivClose, @NonNull ImageView ivCloseCity,
      @NonNull ImageView ivSearch, @NonNull LinearLayout lSpinner,
      @NonNull EndlessListView listItem, @NonNull EndlessListViewSearch listItemSearch,
      @NonNull ProgressBar pbLoadingSearch, @NonNull RelativeLayout rEditCity,
      @NonNull RelativeLayout rEditName, @NonNull Spinner spSortingBy, @NonNull Spinner spTypeSearch,
      @NonNull TextView tvHeader, @NonNull View vView, @NonNull View vViewCity) {
    this.rootView = rootView;
    this.etKeyword = etKeyword;
    this.etSearchCity = etSearchCity;
    this.ivClose = ivClose;
    this.ivCloseCity = ivCloseCity;
    this.ivSearch = ivSearch;
    this.lSpinner = lSpinner;
    this.listItem = listItem;
    this.listItemSearch = listItemSearch;
    this.pbLoadingSearch = pbLoadingSearch;
    this.rEditCity = rEditCity;
    this.rEditName = rEditName;
    this.spSortingBy = spSortingBy;
    this.spTypeSearch = spTypeSearch;
    this.tvHeader = tvHeader;
    this.vView = vView;
    this.vViewCity = vViewCity;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the root gets no layout params from a parent and stays
   * detached.
   */
  @NonNull
  public static FragmentProvidersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since it is dereferenced to add the
   * root.
   */
  @NonNull
  public static FragmentProvidersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the call returns the layout's own root, not the parent.
    // parent still supplies the root's layout params. Attaching is done by hand below so that bind
    // never receives the parent in place of the root.
    View root = inflater.inflate(R.layout.fragment_providers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each id is looked up among the root's descendants and checked in the listed order; the first
   * absent one ends the search. A view found under an id but of another class throws
   * ClassCastException at its assignment, not the missing-view message.
   */
  @NonNull
  public static FragmentProvidersBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id".
    int id;
    missingId: {
      id = R.id.etKeyword;
      EditText etKeyword = ViewBindings.findChildViewById(rootView, id);
      if (etKeyword == null) {
        break missingId;
      }

      id = R.id.et_SearchCity;
      EditText etSearchCity = ViewBindings.findChildViewById(rootView, id);
      if (etSearchCity == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivCloseCity;
      ImageView ivCloseCity = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseCity == null) {
        break missingId;
      }

      id = R.id.iv_Search;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.lSpinner;
      LinearLayout lSpinner = ViewBindings.findChildViewById(rootView, id);
      if (lSpinner == null) {
        break missingId;
      }

      id = R.id.list_item;
      EndlessListView listItem = ViewBindings.findChildViewById(rootView, id);
      if (listItem == null) {
        break missingId;
      }

      id = R.id.list_item_search;
      EndlessListViewSearch listItemSearch = ViewBindings.findChildViewById(rootView, id);
      if (listItemSearch == null) {
        break missingId;
      }

      id = R.id.pb_LoadingSearch;
      ProgressBar pbLoadingSearch = ViewBindings.findChildViewById(rootView, id);
      if (pbLoadingSearch == null) {
        break missingId;
      }

      id = R.id.rEditCity;
      RelativeLayout rEditCity = ViewBindings.findChildViewById(rootView, id);
      if (rEditCity == null) {
        break missingId;
      }

      id = R.id.rEditName;
      RelativeLayout rEditName = ViewBindings.findChildViewById(rootView, id);
      if (rEditName == null) {
        break missingId;
      }

      id = R.id.spSortingBy;
      Spinner spSortingBy = ViewBindings.findChildViewById(rootView, id);
      if (spSortingBy == null) {
        break missingId;
      }

      id = R.id.spTypeSearch;
      Spinner spTypeSearch = ViewBindings.findChildViewById(rootView, id);
      if (spTypeSearch == null) {
        break missingId;
      }

      id = R.id.tvHeader;
      TextView tvHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }

      id = R.id.vView;
      View vView = ViewBindings.findChildViewById(rootView, id);
      if (vView == null) {
        break missingId;
      }

      id = R.id.vViewCity;
      View vViewCity = ViewBindings.findChildViewById(rootView, id);
      if (vViewCity == null) {
        break missingId;
      }

      // The root is cast only after all sixteen lookups succeed, so a root that is not a
      // LinearLayout throws ClassCastException here.
      return new FragmentProvidersBinding((LinearLayout) rootView, etKeyword, etSearchCity, ivClose,
          ivCloseCity, ivSearch, lSpinner, listItem, listItemSearch, pbLoadingSearch, rEditCity,
          rEditName, spSortingBy, spTypeSearch, tvHeader, vView, vViewCity);
    }
    // Reached only through a break, with id still holding the lookup that failed. For example, if
    // etKeyword is found but et_SearchCity is not, id is R.id.et_SearchCity and getResourceName
    // yields a name ending in id/et_SearchCity. Views later in the order are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
