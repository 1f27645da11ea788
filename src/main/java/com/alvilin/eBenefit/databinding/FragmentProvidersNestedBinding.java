/*
 * Binds the fragment_providers_nested layout to one object that holds a typed, non-null field for
 * each required child, so callers reach widgets without repeated lookups. Control runs from either
 * inflate overload into bind. inflate builds the view tree and can attach it to a parent, then
 * bind finds every child by ID and passes them all to the private constructor. bind is the only
 * place an instance is created, so a returned binding always has every field set. A missing child
 * aborts with a NullPointerException that names its ID, and the root must be a LinearLayout
 * because bind casts it without checking.
 */
package com.alvilin.eBenefit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvilin.eBenefit.R;
import com.alvilin.eBenefit.util.EndlessListViewSearch;

public final class FragmentProvidersNestedBinding implements ViewBinding {
  /**
   * The layout's top-level view; it stays private and is reached only through getRoot, as the
   * ViewBinding contract requires.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnClearFilter;

  @NonNull
  public final Button btnProviderType;

  @NonNull
  public final Button btnSearch;

  @NonNull
  public final Button btnSortBy;

  /**
   * In this layout the coordinator ID is a LinearLayout, while the collapsing layout uses a
   * CoordinatorLayout under the same ID, so shared code cannot assume one type.
   */
  @NonNull
  public final LinearLayout coordinator;

  @NonNull
  public final CardView cvBenefitType;

  @NonNull
  public final CardView cvClearFilter;

  @NonNull
  public final CardView cvProviderType;

  @NonNull
  public final CardView cvSearch;

  @NonNull
  public final CardView cvSortBy;

  @NonNull
  public final EditText etKeyword;

  @NonNull
  public final EditText etSearchCity;

  @NonNull
  public final ImageView icArrowProviderType;

  @NonNull
  public final ImageView icArrowSortBy;

  @NonNull
  public final ImageView icSearch;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivCloseCity;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final LinearLayout lSpinner;

  /**
   * Here list_item is a plain RecyclerView; the collapsing layout declares an EndlessListView
   * under the same ID.
   */
  @NonNull
  public final RecyclerView listItem;

  /**
   * bind casts the found view to EndlessListViewSearch, so the layout must declare this class or a
   * subclass under list_item_search.
   */
  @NonNull
  public final EndlessListViewSearch listItemSearch;

  @NonNull
  public final NestedScrollView nestedscrollview;

  @NonNull
  public final ProgressBar pbLoadingList;

  @NonNull
  public final ProgressBar pbLoadingMember;

  @NonNull
  public final ProgressBar pbLoadingSearch;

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
  public final Spinner spinnerBenefitType;

  @NonNull
  public final TextView tvHeader;

  @NonNull
  public final TextView tvProviderType;

  @NonNull
  public final TextView tvSearch;

  @NonNull
  public final TextView tvSortBy;

  /**
   * Typed as plain View, so any class the layout declares is accepted but only View methods are
   * available without a cast.
   */
  @NonNull
  public final View vView;

  @NonNull
  public final View vViewCity;

  /**
   * Stores each argument as given. Several parameters share a type (four Buttons, five CardViews,
   * four Spinners), so swapping two of them in the call from bind would still compile but wire the
   * wrong widget to a field.
   */
  private FragmentProvidersNestedBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnClearFilter, @NonNull Button btnProviderType, @NonNull Button btnSearch,
      @NonNull Button btnSortBy, @NonNull LinearLayout coordinator,
      @NonNull CardView cvBenefitType, @NonNull CardView cvClearFilter,
      @NonNull CardView cvProviderType, @NonNull CardView cvSearch, @NonNull CardView cvSortBy,
      @NonNull EditText etKeyword, @NonNull EditText etSearchCity,
      @NonNull ImageView icArrowProviderType, @NonNull ImageView icArrowSortBy,
      @NonNull ImageView icSearch, @NonNull ImageView ivClose, @NonNull ImageView ivCloseCity,
      @NonNull ImageView ivSearch, @NonNull LinearLayout lSpinner,
      @NonNull RecyclerView listItem, @NonNull EndlessListViewSearch listItemSearch,
      @NonNull NestedScrollView nestedscrollview, @NonNull ProgressBar pbLoadingList,
      @NonNull ProgressBar pbLoadingMember, @NonNull ProgressBar pbLoadingSearch,
      @NonNull RelativeLayout rEditCity, @NonNull RelativeLayout rEditName, @NonNull Spinner spMember,
      @NonNull Spinner spSortingBy, @NonNull Spinner spTypeSearch,
      @NonNull Spinner spinnerBenefitType, @NonNull TextView tvHeader,
      @NonNull TextView tvProviderType, @NonNull TextView tvSearch, @NonNull TextView tvSortBy,
      @NonNull View vView, @NonNull View vViewCity) {
    this.rootView = rootView;
    this.btnClearFilter = btnClearFilter;
    this.btnProviderType = btnProviderType;
    this.btnSearch = btnSearch;
    this.btnSortBy = btnSortBy;
    this.coordinator = coordinator;
    this.cvBenefitType = cvBenefitType;
    this.cvClearFilter = cvClearFilter;
    this.cvProviderType = cvProviderType;
    this.cvSearch = cvSearch;
    this.cvSortBy = cvSortBy;
    this.etKeyword = etKeyword;
    this.etSearchCity = etSearchCity;
    this.icArrowProviderType = icArrowProviderType;
    this.icArrowSortBy = icArrowSortBy;
    this.icSearch = icSearch;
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
    this.spinnerBenefitType = spinnerBenefitType;
    this.tvHeader = tvHeader;
    this.tvProviderType = tvProviderType;
    this.tvSearch = tvSearch;
    this.tvSortBy = tvSortBy;
    this.vView = vView;
    this.vViewCity = vViewCity;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so root layout attributes that depend on a parent's
   * LayoutParams are not applied.
   */
  @NonNull
  public static FragmentProvidersNestedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProvidersNestedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, because attaching makes it return the parent
    // instead of the layout root, and bind would then search and cast the wrong view; attaching is
    // done by hand below.
    View root = inflater.inflate(R.layout.fragment_providers_nested, parent, false);
    // A true attachToParent with a null parent fails with a NullPointerException at addView, so
    // callers passing true must supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view tree whose IDs and view classes match this layout, whether built by inflate
   * or elsewhere.
   */
  @NonNull
  public static FragmentProvidersNestedBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by resource name.
    int id;
    // Each step sets id before its lookup, so when a break leaves the block, id holds the ID that
    // failed. For example, if btnClearFilter is found but btnProviderType is not, id is
    // R.id.btnProviderType and the message names that ID.
    missingId: {
      id = R.id.btnClearFilter;
      Button btnClearFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnClearFilter == null) {
        break missingId;
      }

      id = R.id.btnProviderType;
      Button btnProviderType = ViewBindings.findChildViewById(rootView, id);
      if (btnProviderType == null) {
        break missingId;
      }

      id = R.id.btnSearch;
      Button btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.btnSortBy;
      Button btnSortBy = ViewBindings.findChildViewById(rootView, id);
      if (btnSortBy == null) {
        break missingId;
      }

      id = R.id.coordinator;
      LinearLayout coordinator = ViewBindings.findChildViewById(rootView, id);
      if (coordinator == null) {
        break missingId;
      }

      id = R.id.cvBenefitType;
      CardView cvBenefitType = ViewBindings.findChildViewById(rootView, id);
      if (cvBenefitType == null) {
        break missingId;
      }

      id = R.id.cvClearFilter;
      CardView cvClearFilter = ViewBindings.findChildViewById(rootView, id);
      if (cvClearFilter == null) {
        break missingId;
      }

      id = R.id.cvProviderType;
      CardView cvProviderType = ViewBindings.findChildViewById(rootView, id);
      if (cvProviderType == null) {
        break missingId;
      }

      id = R.id.cvSearch;
      CardView cvSearch = ViewBindings.findChildViewById(rootView, id);
      if (cvSearch == null) {
        break missingId;
      }

      id = R.id.cvSortBy;
      CardView cvSortBy = ViewBindings.findChildViewById(rootView, id);
      if (cvSortBy == null) {
        break missingId;
      }

      id = R.id.etKeyword;
      EditText etKeyword = ViewBindings.findChildViewById(rootView, id);
      if (etKeyword == null) {
        break missingId;
      }

      // The XML ID is et_SearchCity while the field is etSearchCity; search the layout by the
      // underscored name. The same applies to iv_Search, list_item and pb_LoadingSearch below.
      id = R.id.et_SearchCity;
      EditText etSearchCity = ViewBindings.findChildViewById(rootView, id);
      if (etSearchCity == null) {
        break missingId;
      }

      id = R.id.icArrowProviderType;
      ImageView icArrowProviderType = ViewBindings.findChildViewById(rootView, id);
      if (icArrowProviderType == null) {
        break missingId;
      }

      id = R.id.icArrowSortBy;
      ImageView icArrowSortBy = ViewBindings.findChildViewById(rootView, id);
      if (icArrowSortBy == null) {
        break missingId;
      }

      id = R.id.icSearch;
      ImageView icSearch = ViewBindings.findChildViewById(rootView, id);
      if (icSearch == null) {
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
      // Assigning to an EndlessListViewSearch variable inserts a checked cast, so a different
      // class under this ID throws ClassCastException here rather than the missing-view exception.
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
      ProgressBar pbLoadingList = ViewBindings.findChildViewById(rootView, id);
      if (pbLoadingList == null) {
        break missingId;
      }

      id = R.id.pbLoadingMember;
      ProgressBar pbLoadingMember = ViewBindings.findChildViewById(rootView, id);
      if (pbLoadingMember == null) {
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

      id = R.id.spinnerBenefitType;
      Spinner spinnerBenefitType = ViewBindings.findChildViewById(rootView, id);
      if (spinnerBenefitType == null) {
        break missingId;
      }

      id = R.id.tvHeader;
      TextView tvHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }

      id = R.id.tvProviderType;
      TextView tvProviderType = ViewBindings.findChildViewById(rootView, id);
      if (tvProviderType == null) {
        break missingId;
      }

      id = R.id.tvSearch;
      TextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      id = R.id.tvSortBy;
      TextView tvSortBy = ViewBindings.findChildViewById(rootView, id);
      if (tvSortBy == null) {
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

      // The root is cast only after every child is found, so a root that is not a LinearLayout
      // throws ClassCastException at this point.
      return new FragmentProvidersNestedBinding((LinearLayout) rootView, btnClearFilter,
          btnProviderType, btnSearch, btnSortBy, coordinator, cvBenefitType, cvClearFilter,
          cvProviderType, cvSearch, cvSortBy, etKeyword, etSearchCity, icArrowProviderType,
          icArrowSortBy, icSearch, ivClose, ivCloseCity, ivSearch, lSpinner, listItem,
          listItemSearch, nestedscrollview, pbLoadingList, pbLoadingMember, pbLoadingSearch,
          rEditCity, rEditName, spMember, spSortingBy, spTypeSearch, spinnerBenefitType, tvHeader,
          tvProviderType, tvSearch, tvSortBy, vView, vViewCity);
    }
    // getResourceName gives the full name in the form package:id/entry, for example ending in
    // id/btnSearch, which is more readable than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break, so no partly filled binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
