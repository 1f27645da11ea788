/*
 * Wraps the claims details layout, rooted in a LinearLayout, holding two buttons, two cards, an
 * arrow image, a list, a row container, an MKLoader and a text view. inflate builds the tree,
 * optionally attaches it, and hands it to bind. bind looks up all nine children in a fixed order
 * and returns a binding only when every one is present; otherwise it throws naming the first
 * missing ID. The fields are public and final, so callers read the views directly but cannot
 * replace them.
 */
package com.alvilin.eBenefit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvilin.eBenefit.R;
import com.tuyenmonkey.mkloader.MKLoader;

public final class FragmentClaimsDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnClearFilter;

  @NonNull
  public final Button btnReceiveDate;

  @NonNull
  public final CardView cvClearFilter;

  @NonNull
  public final CardView cvReceiveDate;

  @NonNull
  public final ImageView icArrowReceiveDate;

  /**
   * Found under R.id.list_item; the benefit binding uses the same ID for an ExpandListView, so the
   * view type behind this ID depends on which layout is bound.
   */
  @NonNull
  public final ListView listItem;

  @NonNull
  public final LinearLayout llReceiveDate;

  /**
   * Found under R.id.pbLoading, while the details binding uses R.id.pb_Loading for its loader;
   * these are two distinct ID resources.
   */
  @NonNull
  public final MKLoader pbLoading;

  @NonNull
  public final TextView tvReceiveDate;

  private FragmentClaimsDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnClearFilter, @NonNull Button btnReceiveDate,
      @NonNull CardView cvClearFilter, @NonNull CardView cvReceiveDate,
      @NonNull ImageView icArrowReceiveDate, @NonNull ListView listItem,
      @NonNull LinearLayout llReceiveDate, @NonNull MKLoader pbLoading,
      @NonNull TextView tvReceiveDate) {
    this.rootView = rootView;
    this.btnClearFilter = btnClearFilter;
    this.btnReceiveDate = btnReceiveDate;
    this.cvClearFilter = cvClearFilter;
    this.cvReceiveDate = cvReceiveDate;
    this.icArrowReceiveDate = icArrowReceiveDate;
    this.listItem = listItem;
    this.llReceiveDate = llReceiveDate;
    this.pbLoading = pbLoading;
    this.tvReceiveDate = tvReceiveDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentClaimsDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so nothing is attached and layout_* attributes on the root are
    // not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentClaimsDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_claims_details, parent, false);
    // Attaching is done by hand after inflating with attachToParent false; parent must be non-null
    // when the flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentClaimsDetailsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before every lookup, so at a break it holds the ID that came back null; if
    // cvReceiveDate is missing, the message names cvReceiveDate even though both buttons and
    // cvClearFilter were found.
    missingId: {
      id = R.id.btnClearFilter;
      Button btnClearFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnClearFilter == null) {
        break missingId;
      }

      id = R.id.btnReceiveDate;
      Button btnReceiveDate = ViewBindings.findChildViewById(rootView, id);
      if (btnReceiveDate == null) {
        break missingId;
      }

      id = R.id.cvClearFilter;
      CardView cvClearFilter = ViewBindings.findChildViewById(rootView, id);
      if (cvClearFilter == null) {
        break missingId;
      }

      id = R.id.cvReceiveDate;
      CardView cvReceiveDate = ViewBindings.findChildViewById(rootView, id);
      if (cvReceiveDate == null) {
        break missingId;
      }

      id = R.id.icArrowReceiveDate;
      ImageView icArrowReceiveDate = ViewBindings.findChildViewById(rootView, id);
      if (icArrowReceiveDate == null) {
        break missingId;
      }

      id = R.id.list_item;
      ListView listItem = ViewBindings.findChildViewById(rootView, id);
      if (listItem == null) {
        break missingId;
      }

      id = R.id.llReceiveDate;
      LinearLayout llReceiveDate = ViewBindings.findChildViewById(rootView, id);
      if (llReceiveDate == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      MKLoader pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.tvReceiveDate;
      TextView tvReceiveDate = ViewBindings.findChildViewById(rootView, id);
      if (tvReceiveDate == null) {
        break missingId;
      }

      // All nine views are passed by position, so the argument order must match the constructor's
      // parameters; several share a type, so a swapped pair would still compile and bind the wrong
      // view.
      return new FragmentClaimsDetailsBinding((LinearLayout) rootView, btnClearFilter,
          btnReceiveDate, cvClearFilter, cvReceiveDate, icArrowReceiveDate, listItem, llReceiveDate,
          pbLoading, tvReceiveDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
