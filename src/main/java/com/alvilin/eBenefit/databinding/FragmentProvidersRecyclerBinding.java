/*
 * Binds the views of the fragment_providers_recycler layout to typed final fields, so callers can
 * reach them without their own lookups. Either inflate overload creates the layout and passes its
 * root to bind. bind looks up eighteen child views by id in a fixed order and hands them to the
 * private constructor; it can also be called directly on a root inflated elsewhere. An instance
 * exists only when every lookup succeeded, so each field is non-null; otherwise bind throws,
 * naming the first id that was not found.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvilin.eBenefit.R;

public final class FragmentProvidersRecyclerBinding implements ViewBinding {
  /**
   * The layout root, cast to RelativeLayout in bind; it is private, so callers reach it only
   * through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etKeyword;

  /**
   * Bound from R.id.et_SearchCity, whose id spelling differs from this field name.
   */
  @NonNull
  public final EditText etSearchCity;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivCloseCity;

  /**
   * Bound from R.id.iv_Search.
   */
  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final LinearLayout lSpinner;

  /**
   * Bound from R.id.list_item; listItemSearch is a separate RecyclerView bound from
   * R.id.list_item_search.
   */
  @NonNull
  public final RecyclerView listItem;

  @NonNull
  public final RecyclerView listItemSearch;

  @NonNull
  public final ProgressBar loadingBottom;

  @NonNull
  public final NestedScrollView nestedScrollView;

  /**
   * Bound from R.id.pb_LoadingSearch, a second ProgressBar distinct from loadingBottom, which
   * comes from R.id.loading_bottom.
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
   * Private, so bind is the only way to build an instance, and every field holds a view that was
   * actually found; the arguments must arrive in the same order bind passes them.
   */
  private FragmentProvidersRecyclerBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText etKeyword, @NonNull EditText etSearchCity, @NonNull ImageView ivClose,
      @NonNull ImageView ivCloseCity, @NonNull ImageView ivSearch, @NonNull LinearLayout lSpinner,
      @NonNull RecyclerView listItem, @NonNull RecyclerView listItemSearch,
      @NonNull ProgressBar loadingBottom, @NonNull NestedScrollView nestedScrollView,
      @NonNull ProgressBar pbLoadingSearch, @NonNull RelativeLayout rEditCity,
      @NonNull RelativeLayout rEditName, @NonNull Spinner spSortingBy,
      @NonNull Spinner spTypeSearch, @NonNull TextView tvHeader, @NonNull View vView,
      @NonNull View vViewCity) {
    this.rootView = rootView;
    this.etKeyword = etKeyword;
    this.etSearchCity = etSearchCity;
    this.ivClose = ivClose;
    this.ivCloseCity = ivCloseCity;
    this.ivSearch = ivSearch;
    this.lSpinner = lSpinner;
    this.listItem = listItem;
    this.listItemSearch = listItemSearch;
    this.loadingBottom = loadingBottom;
    this.nestedScrollView = nestedScrollView;
    this.pbLoadingSearch = pbLoadingSearch;
    this.rEditCity = rEditCity;
    this.rEditName = rEditName;
    this.spSortingBy = spSortingBy;
    this.spTypeSearch = spTypeSearch;
    this.tvHeader = tvHeader;
    this.vView = vView;
    this.vViewCity = vViewCity;
  }

  /**
   * Returns the same view bind received, typed as RelativeLayout because bind cast it.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a parent at inflate time.
   */
  @NonNull
  public static FragmentProvidersRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent with attach fixed to false, so the parent only supplies layout params,
   * then adds the root itself only when attachToParent is true. In that case parent must be
   * non-null, or addView throws NullPointerException. Either way the result comes from bind on the
   * fresh root.
   */
  @NonNull
  public static FragmentProvidersRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_providers_recycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns a fully populated binding or throws; it never returns null. Each step writes its id
   * into id before searching, so the id left in place at a break is the one reported. If etKeyword
   * and etSearchCity exist but ivClose does not, id equals R.id.ivClose and no later view is
   * searched.
   */
  @NonNull
  public static FragmentProvidersRecyclerBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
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
      RecyclerView listItem = ViewBindings.findChildViewById(rootView, id);
      if (listItem == null) {
        break missingId;
      }

      id = R.id.list_item_search;
      RecyclerView listItemSearch = ViewBindings.findChildViewById(rootView, id);
      if (listItemSearch == null) {
        break missingId;
      }

      id = R.id.loading_bottom;
      ProgressBar loadingBottom = ViewBindings.findChildViewById(rootView, id);
      if (loadingBottom == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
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

      // The cast requires rootView itself to be a RelativeLayout. It runs only after all eighteen
      // children were found, so a wrong root type surfaces as ClassCastException rather than the
      // missing-view error.
      return new FragmentProvidersRecyclerBinding((RelativeLayout) rootView, etKeyword,
          etSearchCity, ivClose, ivCloseCity, ivSearch, lSpinner, listItem, listItemSearch,
          loadingBottom, nestedScrollView, pbLoadingSearch, rEditCity, rEditName, spSortingBy,
          spTypeSearch, tvHeader, vView, vViewCity);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message names
    // the view instead of a bare integer; this line is reached only through a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
