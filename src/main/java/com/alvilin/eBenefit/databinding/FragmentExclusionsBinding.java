/*
 * Gives typed access to the twenty-one child views of the fragment_exclusions layout, which sit
 * under a RelativeLayout root. The inflate overloads build that tree and pass it to bind, which
 * can also take a tree inflated by other code. bind looks up each child by id in a fixed order and
 * constructs the object only when every lookup succeeds. Each field is final and set once in the
 * private constructor, so callers read the same view objects for the life of the binding.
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
import com.alvilin.eBenefit.util.ExpandListView;
import com.tuyenmonkey.mkloader.MKLoader;

public final class FragmentExclusionsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etKeyword;

  /**
   * The field name drops the underscore of its id, et_SearchCity; search the layout for that id,
   * not for the field name.
   */
  @NonNull
  public final EditText etSearchCity;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivCloseCity;

  /**
   * Bound from the id iv_Search, while ivClose and ivCloseCity use ids spelled like their fields.
   */
  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final LinearLayout lSpinner;

  @NonNull
  public final LinearLayout linMemberPma;

  /**
   * Bound from list_item, and listItemSearch from list_item_search; both are typed as
   * ExpandListView, so those layout entries must be of that class or bind fails on the cast.
   */
  @NonNull
  public final ExpandListView listItem;

  @NonNull
  public final ExpandListView listItemSearch;

  /**
   * The two loading indicators use different classes: pbLoadingList is an MKLoader and
   * pbLoadingMember an Android ProgressBar, so each layout entry must match its own class.
   */
  @NonNull
  public final MKLoader pbLoadingList;

  @NonNull
  public final ProgressBar pbLoadingMember;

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
  public final TextView tvJson;

  @NonNull
  public final TextView tvTitleMemberPolicy;

  @NonNull
  public final View vView;

  @NonNull
  public final View vViewCity;

  /**
   * Argument order follows the lookup order in bind and the field order; with many arguments of
   * repeated types, swapping two of the same type, such as spMember and spSortingBy, would still
   * compile but bind the wrong views.
   */
  private FragmentExclusionsBinding(@NonNull RelativeLayout rootView, @NonNull EditText etKeyword,
      @NonNull EditText etSearchCity, @NonNull ImageView ivClose, @NonNull ImageView ivCloseCity,
      @NonNull ImageView ivSearch, @NonNull LinearLayout lSpinner,
      @NonNull LinearLayout linMemberPma, @NonNull ExpandListView listItem,
      @NonNull ExpandListView listItemSearch, @NonNull MKLoader pbLoadingList,
      @NonNull ProgressBar pbLoadingMember, @NonNull RelativeLayout rEditCity,
      @NonNull RelativeLayout rEditName, @NonNull Spinner spMember, @NonNull Spinner spSortingBy,
      @NonNull Spinner spTypeSearch, @NonNull TextView tvHeader, @NonNull TextView tvJson,
      @NonNull TextView tvTitleMemberPolicy, @NonNull View vView, @NonNull View vViewCity) {
    this.rootView = rootView;
    this.etKeyword = etKeyword;
    this.etSearchCity = etSearchCity;
    this.ivClose = ivClose;
    this.ivCloseCity = ivCloseCity;
    this.ivSearch = ivSearch;
    this.lSpinner = lSpinner;
    this.linMemberPma = linMemberPma;
    this.listItem = listItem;
    this.listItemSearch = listItemSearch;
    this.pbLoadingList = pbLoadingList;
    this.pbLoadingMember = pbLoadingMember;
    this.rEditCity = rEditCity;
    this.rEditName = rEditName;
    this.spMember = spMember;
    this.spSortingBy = spSortingBy;
    this.spTypeSearch = spTypeSearch;
    this.tvHeader = tvHeader;
    this.tvJson = tvJson;
    this.tvTitleMemberPolicy = tvTitleMemberPolicy;
    this.vView = vView;
    this.vViewCity = vViewCity;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExclusionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExclusionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached; a true attachToParent then adds the root with addView,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_exclusions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExclusionsBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup writes id first and then breaks on null; reaching the return requires all 21
    // views, and after a break id names the first missing one in this order.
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

      id = R.id.linMemberPma;
      LinearLayout linMemberPma = ViewBindings.findChildViewById(rootView, id);
      if (linMemberPma == null) {
        break missingId;
      }

      id = R.id.list_item;
      ExpandListView listItem = ViewBindings.findChildViewById(rootView, id);
      if (listItem == null) {
        break missingId;
      }

      id = R.id.list_item_search;
      ExpandListView listItemSearch = ViewBindings.findChildViewById(rootView, id);
      if (listItemSearch == null) {
        break missingId;
      }

      id = R.id.pbLoadingList;
      MKLoader pbLoadingList = ViewBindings.findChildViewById(rootView, id);
      if (pbLoadingList == null) {
        break missingId;
      }

      id = R.id.pbLoadingMember;
      ProgressBar pbLoadingMember = ViewBindings.findChildViewById(rootView, id);
      if (pbLoadingMember == null) {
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

      id = R.id.tvJson;
      TextView tvJson = ViewBindings.findChildViewById(rootView, id);
      if (tvJson == null) {
        break missingId;
      }

      id = R.id.tvTitleMemberPolicy;
      TextView tvTitleMemberPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleMemberPolicy == null) {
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

      // The cast requires a RelativeLayout root; that same view is kept as rootView and returned
      // by getRoot.
      return new FragmentExclusionsBinding((RelativeLayout) rootView, etKeyword, etSearchCity,
          ivClose, ivCloseCity, ivSearch, lSpinner, linMemberPma, listItem, listItemSearch,
          pbLoadingList, pbLoadingMember, rEditCity, rEditName, spMember, spSortingBy, spTypeSearch,
          tvHeader, tvJson, tvTitleMemberPolicy, vView, vViewCity);
    }
    // Example: if only tvJson is missing, the seventeen earlier lookups pass, id is R.id.tvJson,
    // and the NullPointerException message is the fixed prefix joined to that id's full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
