/*
 * Binds the fragment_details_provider layout to typed fields, so callers reach its fourteen child
 * views without their own findViewById calls. Either inflate overload builds the view tree from
 * the layout and passes it to bind, and bind can also wrap a tree inflated elsewhere. bind looks
 * up each child in a fixed order and calls the private constructor only when every lookup
 * succeeds. As a result, every field is set once and is non-null on any instance, and a missing
 * child ends construction with an exception naming its id.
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

public final class FragmentDetailsProviderBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * RelativeLayout; bind casts the given view to that type, so a root of any other class fails
   * there with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout lParentMaster;

  @NonNull
  public final LinearLayout lTelepon1;

  @NonNull
  public final LinearLayout lTelepon2;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvDescriptionMemo;

  @NonNull
  public final TextView tvFacility;

  @NonNull
  public final TextView tvFax1;

  @NonNull
  public final TextView tvFax2;

  @NonNull
  public final TextView tvIpCorporate;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvOpCorporate;

  @NonNull
  public final TextView tvPhone1;

  @NonNull
  public final TextView tvPhone2;

  /**
   * Private, so bind is the only way to build an instance, and it calls this only after all
   * fourteen lookups returned non-null views.
   */
  private FragmentDetailsProviderBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout lParentMaster, @NonNull LinearLayout lTelepon1,
      @NonNull LinearLayout lTelepon2, @NonNull TextView tvAddress,
      @NonNull TextView tvDescription, @NonNull TextView tvDescriptionMemo,
      @NonNull TextView tvFacility, @NonNull TextView tvFax1, @NonNull TextView tvFax2,
      @NonNull TextView tvIpCorporate, @NonNull TextView tvName, @NonNull TextView tvOpCorporate,
      @NonNull TextView tvPhone1, @NonNull TextView tvPhone2) {
    this.rootView = rootView;
    this.lParentMaster = lParentMaster;
    this.lTelepon1 = lTelepon1;
    this.lTelepon2 = lTelepon2;
    this.tvAddress = tvAddress;
    this.tvDescription = tvDescription;
    this.tvDescriptionMemo = tvDescriptionMemo;
    this.tvFacility = tvFacility;
    this.tvFax1 = tvFax1;
    this.tvFax2 = tvFax2;
    this.tvIpCorporate = tvIpCorporate;
    this.tvName = tvName;
    this.tvOpCorporate = tvOpCorporate;
    this.tvPhone1 = tvPhone1;
    this.tvPhone2 = tvPhone2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDetailsProviderBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's XML layout parameters have nothing to resolve against, and the
    // tree stays detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDetailsProviderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params suited to it; false keeps the
    // inflater from attaching, so attaching happens in one place below.
    View root = inflater.inflate(R.layout.fragment_details_provider, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDetailsProviderBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id whose lookup
    // failed.
    int id;
    missingId: {
      // Each lookup sets id before searching, and the first null ends the block, so with both
      // tvFax1 and tvPhone2 absent the error names tvFax1 only.
      id = R.id.lParentMaster;
      LinearLayout lParentMaster = ViewBindings.findChildViewById(rootView, id);
      if (lParentMaster == null) {
        break missingId;
      }

      id = R.id.lTelepon1;
      LinearLayout lTelepon1 = ViewBindings.findChildViewById(rootView, id);
      if (lTelepon1 == null) {
        break missingId;
      }

      id = R.id.lTelepon2;
      LinearLayout lTelepon2 = ViewBindings.findChildViewById(rootView, id);
      if (lTelepon2 == null) {
        break missingId;
      }

      id = R.id.tvAddress;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvDescriptionMemo;
      TextView tvDescriptionMemo = ViewBindings.findChildViewById(rootView, id);
      if (tvDescriptionMemo == null) {
        break missingId;
      }

      id = R.id.tvFacility;
      TextView tvFacility = ViewBindings.findChildViewById(rootView, id);
      if (tvFacility == null) {
        break missingId;
      }

      id = R.id.tvFax1;
      TextView tvFax1 = ViewBindings.findChildViewById(rootView, id);
      if (tvFax1 == null) {
        break missingId;
      }

      id = R.id.tvFax2;
      TextView tvFax2 = ViewBindings.findChildViewById(rootView, id);
      if (tvFax2 == null) {
        break missingId;
      }

      id = R.id.tvIpCorporate;
      TextView tvIpCorporate = ViewBindings.findChildViewById(rootView, id);
      if (tvIpCorporate == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvOpCorporate;
      TextView tvOpCorporate = ViewBindings.findChildViewById(rootView, id);
      if (tvOpCorporate == null) {
        break missingId;
      }

      id = R.id.tvPhone1;
      TextView tvPhone1 = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone1 == null) {
        break missingId;
      }

      id = R.id.tvPhone2;
      TextView tvPhone2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone2 == null) {
        break missingId;
      }

      return new FragmentDetailsProviderBinding((RelativeLayout) rootView, lParentMaster, lTelepon1,
          lTelepon2, tvAddress, tvDescription, tvDescriptionMemo, tvFacility, tvFax1, tvFax2,
          tvIpCorporate, tvName, tvOpCorporate, tvPhone1, tvPhone2);
    }
    // getResourceName turns the int id back into its full resource name, ending in id/tvFax1 in
    // the example above, so the message shows a readable name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
