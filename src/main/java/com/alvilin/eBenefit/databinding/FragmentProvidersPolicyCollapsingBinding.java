/*
 * Binds the fragment_providers_policy_collapsing layout, whose root is a RelativeLayout, to an
 * object with one typed, non-null field per required child, including an app bar, a collapsing
 * toolbar and MKLoader loading indicators. Either inflate overload builds the tree and can attach
 * it to a parent, then calls bind. bind finds each child by ID, stops at the first missing one
 * with a NullPointerException that names it, and otherwise passes all of them to the private
 * constructor. A binding is therefore returned only when every field is set.
 */
package com.alvilin.eBenefit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.alvilin.eBenefit.R;
import com.alvilin.eBenefit.util.EndlessListView;
import com.alvilin.eBenefit.util.EndlessListViewSearch;
import com.tuyenmonkey.mkloader.MKLoader;

public final class FragmentProvidersPolicyCollapsingBinding implements ViewBinding {
  /**
   * The layout's top-level view, reached only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  /**
   * A CoordinatorLayout here; the nested layout uses a LinearLayout under the same ID.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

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

  /**
   * An EndlessListView here, where the nested layout has a plain RecyclerView under list_item, so
   * list code written for one binding does not fit the other unchanged.
   */
  @NonNull
  public final EndlessListView listItem;

  @NonNull
  public final EndlessListViewSearch listItemSearch;

  @NonNull
  public final NestedScrollView nestedscrollview;

  /**
   * The three loaders share IDs with the ProgressBar fields of the nested binding but are MKLoader
   * views, so code that calls ProgressBar methods on them will not compile against this binding.
   */
  @NonNull
  public final MKLoader pbLoadingList;

  @NonNull
  public final MKLoader pbLoadingMember;

  @NonNull
  public final MKLoader pbLoadingSearch;

  @NonNull
  public final RelativeLayout rEditCity;

  @NonNull
  public final RelativeLayout rEditName;

  @NonNull
  public final Spinner spMember;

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
   * Stores each argument as given. Many parameters share a type (three MKLoaders, three Spinners,
   * three ImageViews), so swapping two of them in the call from bind would still compile but wire
   * the wrong widget.
   */
  private FragmentProvidersPolicyCollapsingBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull CoordinatorLayout coordinator, @NonNull EditText etKeyword,
      @NonNull EditText etSearchCity, @NonNull ImageView ivClose, @NonNull ImageView ivCloseCity,
      @NonNull ImageView ivSearch, @NonNull LinearLayout lSpinner,
      @NonNull EndlessListView listItem, @NonNull EndlessListViewSearch listItemSearch,
      @NonNull NestedScrollView nestedscrollview, @NonNull MKLoader pbLoadingList,
      @NonNull MKLoader pbLoadingMember, @NonNull MKLoader pbLoadingSearch,
      @NonNull RelativeLayout rEditCity, @NonNull RelativeLayout rEditName, @NonNull Spinner spMember,
      @NonNull Spinner spSortingBy, @NonNull Spinner spTypeSearch, @NonNull TextView tvHeader,
      @NonNull View vView, @NonNull View vViewCity) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.collapsingToolbar = collapsingToolbar;
    this.coordinator = coordinator;
    this.etKeyword = etKeyword;
    this.etSearchCity = etSearchCity;
    this.ivClose = ivClose;
    this.ivCloseCity = ivCloseCity;
    this.ivSearch = ivSearch;
    this.lSpinner = lSpinner;
    this.listItem = listItem;
    this.listItemSearch = listItemSearch;
    this.nestedscrollview = nestedscrollview;
    this.pbLoadingList = pbLoadingList;
    this.pbLoadingMember = pbLoadingMember;
    this.pbLoadingSearch = pbLoadingSearch;
    this.rEditCity = rEditCity;
    this.rEditName = rEditName;
    this.spMember = spMember;
    this.spSortingBy = spSortingBy;
    this.spTypeSearch = spTypeSearch;
    this.tvHeader = tvHeader;
    this.vView = vView;
    this.vViewCity = vViewCity;
  }

  /**
   * Narrows the ViewBinding return type to RelativeLayout so callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent and no attachment, so root layout attributes that depend on a parent's
   * LayoutParams are not applied.
   */
  @NonNull
  public static FragmentProvidersPolicyCollapsingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProvidersPolicyCollapsingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches here, because attaching makes the inflater return the parent, which bind
    // would search and cast as if it were this layout's root.
    View root = inflater.inflate(R.layout.fragment_providers_policy_collapsing, parent, false);
    // Passing true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree whose IDs and view classes match this layout.
   */
  @NonNull
  public static FragmentProvidersPolicyCollapsingBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by resource name.
    int id;
    // id is set before each lookup, so after a break it names the first failure. For example, if
    // appBarLayout is found but collapsing_toolbar is not, the message names collapsing_toolbar.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      // The XML ID uses an underscore while the field is collapsingToolbar; et_SearchCity,
      // iv_Search, list_item and pb_LoadingSearch follow the same pattern.
      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.coordinator;
      CoordinatorLayout coordinator = ViewBindings.findChildViewById(rootView, id);
      if (coordinator == null) {
        break missingId;
      }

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

      id = R.id.nestedscrollview;
      NestedScrollView nestedscrollview = ViewBindings.findChildViewById(rootView, id);
      if (nestedscrollview == null) {
        break missingId;
      }

      id = R.id.pbLoadingList;
      // The assignment casts to MKLoader with a check, so a ProgressBar declared under this ID
      // throws ClassCastException instead of the missing-view exception.
      MKLoader pbLoadingList = ViewBindings.findChildViewById(rootView, id);
      if (pbLoadingList == null) {
        break missingId;
      }

      id = R.id.pbLoadingMember;
      MKLoader pbLoadingMember = ViewBindings.findChildViewById(rootView, id);
      if (pbLoadingMember == null) {
        break missingId;
      }

      id = R.id.pb_LoadingSearch;
      MKLoader pbLoadingSearch = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.spMember;
      Spinner spMember = ViewBindings.findChildViewById(rootView, id);
      if (spMember == null) {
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

      // The cast runs after all children are found; a root that is not a RelativeLayout throws
      // ClassCastException here.
      return new FragmentProvidersPolicyCollapsingBinding((RelativeLayout) rootView, appBarLayout,
          collapsingToolbar, coordinator, etKeyword, etSearchCity, ivClose, ivCloseCity, ivSearch,
          lSpinner, listItem, listItemSearch, nestedscrollview, pbLoadingList, pbLoadingMember,
          pbLoadingSearch, rEditCity, rEditName, spMember, spSortingBy, spTypeSearch, tvHeader,
          vView, vViewCity);
    }
    // getResourceName gives the full name in the form package:id/entry, so the message names the
    // layout ID rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
